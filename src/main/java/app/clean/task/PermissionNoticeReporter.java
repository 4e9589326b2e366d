/*
 * A coroutine body that logs the permission_noticeclean_show analytics event and then completes
 * with Unit. The event is passed to logEvent together with an AnalyticsLambda built with 9. invoke
 * creates a fresh instance for the continuation and runs it in one step.
 */
package app.clean.task;

import kotlinx.coroutines.CoroutineScope;
import app.analytics2.AnalyticsUtils;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class PermissionNoticeReporter extends SuspendLambda implements Function2<Object, Object, Object> {
    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((PermissionNoticeReporter) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Rethrows a failed resume result before the event is logged.
        kotlin.ResultKt.throwOnFailure(result);
        // The AnalyticsLambda is cast to the Kotlin Function1 type that this logEvent call takes.
        AnalyticsUtils.logEvent(AnalyticsUtils.analyticsInstance, "permission_noticeclean_show", (kotlin.jvm.functions.Function1) new AnalyticsLambda(9), 2);
        return Unit.INSTANCE;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        // Ignores value and builds a new arity-2 instance for the continuation.
        return new PermissionNoticeReporter(2, continuation);
    }

    public PermissionNoticeReporter(int arity, Continuation continuation) {
        super(arity, continuation);
    }
}
