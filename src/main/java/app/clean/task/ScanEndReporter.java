/*
 * A coroutine body that logs the function_scan_end_show analytics event with an AnalyticsLambda
 * built with 1. ScanEndTracker logs the same event name with a different callback object. invoke
 * creates a fresh instance for the continuation and runs it once, with no suspension.
 */
package app.clean.task;

import kotlinx.coroutines.CoroutineScope;
import app.analytics2.AnalyticsUtils;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class ScanEndReporter extends SuspendLambda implements Function2<Object, Object, Object> {
    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((ScanEndReporter) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Rethrows a failure carried by the result before the event is logged.
        kotlin.ResultKt.throwOnFailure(result);
        AnalyticsUtils.logEvent(AnalyticsUtils.analyticsInstance, "function_scan_end_show", (kotlin.jvm.functions.Function1) new AnalyticsLambda(1), 2);
        return Unit.INSTANCE;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        // Ignores value and returns a new arity-2 instance bound to the continuation.
        return new ScanEndReporter(2, continuation);
    }

    public ScanEndReporter(int arity, Continuation continuation) {
        super(arity, continuation);
    }
}
