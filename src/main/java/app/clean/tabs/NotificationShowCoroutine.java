/*
 * Logs the tab_clean_notification_show analytics event once, as the body of a coroutine.
 */
package app.clean.tabs;

import app.analytics2.AnalyticsUtils;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class NotificationShowCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    public NotificationShowCoroutine(int i, Continuation continuation) {
        super(i, continuation);
    }

    public final Continuation create(Object value, Continuation continuation) {
        // create always passes 2, which matches the two-argument invoke this lambda exposes,
        // whatever value the original instance was built with.
        return new NotificationShowCoroutine(2, continuation);
    }

    public final Object invoke(Object p1, Object p2) {
        // Each invoke makes a fresh instance and runs its body immediately with Unit as the
        // resumed value.
        Object result = ((NotificationShowCoroutine) create(p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
        return result;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // If a failure result is passed in, throwOnFailure rethrows it, so the event is logged
        // only on a normal resume.
        ResultKt.throwOnFailure(result);
        AnalyticsUtils.logEvent(AnalyticsUtils.analyticsInstance, "tab_clean_notification_show", null, 6);
        return Unit.INSTANCE;
    }
}
