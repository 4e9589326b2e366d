package app.clean.task;

import A5.CoroutineScope;
import app.analytics2.AnalyticsUtils;
import c5.Unit;
import g5.Continuation;
import i5.SuspendLambda;
import p5.Function2;

/**
 * Logs "function_scan_end_show" through AnalyticsLambda(1). ScanEndTracker sends the same event
 * name, so both count toward one event.
 */
public final class ScanEndReporter extends SuspendLambda implements Function2 {
    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((ScanEndReporter) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        c5.a_2.f(result);
        AnalyticsUtils.logEvent(AnalyticsUtils.analyticsInstance, "function_scan_end_show", new AnalyticsLambda(1), 2);
        return Unit.INSTANCE;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        // No captured state, so value is ignored and every run is independent.
        return new ScanEndReporter(2, continuation);
    }

    public ScanEndReporter(int arity, Continuation continuation) {
        super(arity, continuation);
    }
}
