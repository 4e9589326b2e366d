/*
 * Logs the delete-screen show event each time it runs as a coroutine body, passing an
 * AnalyticsEventLogger to build the event data. invoke copies itself through create and runs the
 * body, which does not suspend.
 */
package app.clean.task;

import app.analytics2.AnalyticsUtils;
import app.adjust.AnalyticsEventLogger;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class DeleteShowAction extends SuspendLambda implements Function2<Object, Object, Object> {

    /**
     * The arity goes straight to SuspendLambda; create always passes 2, which matches the scope
     * and continuation that invoke takes.
     */
    public DeleteShowAction(int arity, Continuation $completion) {
        super(arity, $completion);
    }

    @Override
    public final Object invoke(Object $this$LaunchedEffect, Object $completion) {
        ((DeleteShowAction) create((CoroutineScope) $this$LaunchedEffect, (Continuation) $completion)).invokeSuspend(Unit.INSTANCE);
        return Unit.INSTANCE;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        ResultKt.throwOnFailure($result);
        AnalyticsUtils.logEvent(AnalyticsUtils.analyticsInstance, "function_delete_show", 
            new AnalyticsEventLogger(21), 2);
        return Unit.INSTANCE;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new DeleteShowAction(2, continuation);
    }
}
