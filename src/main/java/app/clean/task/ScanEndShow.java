package app.clean.task;

import A5.CoroutineScope;
import app.adjust.AnalyticsEventLogger;
import app.analytics2.AnalyticsUtils;
import c5.Unit;
import g5.Continuation;
import i5.SuspendLambda;
import p5.Function2;

/**
 * Logs the scan-end event with logger value 12 and changes no state.
 */
public final class ScanEndShow extends SuspendLambda implements Function2 {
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
        c5.a_2.f(result);
        // MediaScanTimeSaver sends the same event name; the logger argument is what differs.
        AnalyticsUtils.logEvent(AnalyticsUtils.analyticsInstance, "function_scan_end_show", new AnalyticsEventLogger(12), 2);
        return Unit.INSTANCE;
    }
}
