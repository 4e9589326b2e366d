/*
 * Runs as a coroutine body that logs the "function_scanning_show" analytics event with an
 * AnalyticsEventLogger built from 13, then returns Unit. It keeps no fields: create discards the
 * scope and returns a fresh instance of arity 2, and invoke runs the body immediately.
 */
package app.clean.task;

import kotlinx.coroutines.CoroutineScope;
import app.adjust.AnalyticsEventLogger;
import app.analytics2.AnalyticsUtils;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class ScanningShowTask extends SuspendLambda implements Function2<Object, Object, Object> {
    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new ScanningShowTask(2, completion);
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        ScanningShowTask task = (ScanningShowTask) create((CoroutineScope) value, (Continuation) completion);
        Unit unit = Unit.INSTANCE;
        task.invokeSuspend(unit);
        return unit;
    }

    public ScanningShowTask(int arity, Continuation completion) {
        super(arity, completion);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Rethrows the failure in a failed resume result before the event is logged.
        kotlin.ResultKt.throwOnFailure(result);
        AnalyticsUtils.logEvent(AnalyticsUtils.analyticsInstance, "function_scanning_show", new AnalyticsEventLogger(13), 2);
        return Unit.INSTANCE;
    }
}
