package app.clean.task;

import A5.CoroutineScope;
import app.adjust.AnalyticsEventLogger;
import app.analytics2.AnalyticsUtils;
import c5.Unit;
import g5.Continuation;
import i5.SuspendLambda;
import p5.Function2;

/**
 * Logs "function_scan_end_show" through AnalyticsEventLogger(23). ScanEndReporter logs the same
 * event name through AnalyticsLambda(1), so both count toward one event.
 */
public final class ScanEndTracker extends SuspendLambda implements Function2 {
    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((ScanEndTracker) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        c5.a_2.f(result);
        AnalyticsUtils.logEvent(AnalyticsUtils.analyticsInstance, "function_scan_end_show", new AnalyticsEventLogger(23), 2);
        return Unit.INSTANCE;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        // No captured state, so the value passed to create is ignored.
        return new ScanEndTracker(2, continuation);
    }

    public ScanEndTracker(int arity, Continuation continuation) {
        super(arity, continuation);
    }
}
