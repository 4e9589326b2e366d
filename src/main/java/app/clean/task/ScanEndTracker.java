/*
 * A coroutine body that logs the function_scan_end_show analytics event with an
 * AnalyticsEventLogger built with 23. ScanEndReporter logs the same event name with an
 * AnalyticsLambda instead. invoke creates a fresh instance for the continuation and runs it in one
 * step.
 */
package app.clean.task;

import kotlinx.coroutines.CoroutineScope;
import app.adjust.AnalyticsEventLogger;
import app.analytics2.AnalyticsUtils;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class ScanEndTracker extends SuspendLambda implements Function2<Object, Object, Object> {
    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((ScanEndTracker) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Rethrows a failed resume result, so the event is logged only on success.
        kotlin.ResultKt.throwOnFailure(result);
        AnalyticsUtils.logEvent(AnalyticsUtils.analyticsInstance, "function_scan_end_show", new AnalyticsEventLogger(23), 2);
        return Unit.INSTANCE;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        // Ignores value and builds a new arity-2 instance for the continuation.
        return new ScanEndTracker(2, continuation);
    }

    public ScanEndTracker(int arity, Continuation continuation) {
        super(arity, continuation);
    }
}
