/*
 * Runs as a coroutine body that logs the "function_scan_end_show" analytics event with an
 * AnalyticsEventLogger built from 12, then returns Unit. It holds no state: create ignores the
 * scope and returns a new instance of arity 2, and invoke runs the body at once.
 */
package app.clean.task;

import kotlinx.coroutines.CoroutineScope;
import app.adjust.AnalyticsEventLogger;
import app.analytics2.AnalyticsUtils;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class ScanEndShow extends SuspendLambda implements Function2<Object, Object, Object> {
    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new ScanEndShow(2, completion);
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        ScanEndShow task = (ScanEndShow) create((CoroutineScope) value, (Continuation) completion);
        Unit unit = Unit.INSTANCE;
        task.invokeSuspend(unit);
        return unit;
    }

    public ScanEndShow(int arity, Continuation completion) {
        super(arity, completion);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // A failure carried in the resume result is rethrown here, so the event is logged only on
        // a normal resume.
        kotlin.ResultKt.throwOnFailure(result);
        AnalyticsUtils.logEvent(AnalyticsUtils.analyticsInstance, "function_scan_end_show", new AnalyticsEventLogger(12), 2);
        return Unit.INSTANCE;
    }
}
