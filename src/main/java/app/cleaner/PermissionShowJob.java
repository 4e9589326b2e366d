/*
 * Coroutine body that logs the "permission_noticeclean_show" event through AnalyticsUtils, with a
 * ClickEventLogger built from 5 and 2 as the last argument.
 */
package app.cleaner;

import kotlinx.coroutines.CoroutineScope;

import app.analytics2.AnalyticsUtils;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class PermissionShowJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public PermissionShowJob(int i, Continuation continuation) {
        super(i, continuation);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Each copy gets arity 2 regardless of the constructor value of the original.
        return new PermissionShowJob(2, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((PermissionShowJob) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // A failed resume result is rethrown first, so no event is logged for it.
        ResultKt.throwOnFailure(obj);
        AnalyticsUtils.logEvent(AnalyticsUtils.analyticsInstance, "permission_noticeclean_show", new ClickEventLogger(5), 2);
        return Unit.INSTANCE;
    }
}
