package app.clean.task;

import A5.CoroutineScope;
import app.adjust.AnalyticsEventLogger;
import app.analytics2.AnalyticsUtils;
import c5.Unit;
import g5.Continuation;
import i5.SuspendLambda;
import p5.Function2;
import S.MutableState;

/**
 * When enabled, logs the scanning event and starts a WaitJob on the given state.
 */
public final class ScanningShow extends SuspendLambda implements Function2 {
    public final boolean enabled;
    public final MutableState stateFlow;

    public ScanningShow(boolean enabled, MutableState scanning, Continuation completion) {
        super(2, completion);
        this.enabled = enabled;
        this.stateFlow = scanning;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        // The enabled flag and the state are both copied, so the new instance behaves the same as
        // this one.
        return new ScanningShow(this.enabled, this.stateFlow, completion);
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        ScanningShow task = (ScanningShow) create((CoroutineScope) value, (Continuation) completion);
        Unit unit = Unit.INSTANCE;
        task.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        c5.a_2.f(result);
        // When disabled, the event is not logged and the wait job is not started.
        if (this.enabled) {
            AnalyticsUtils.logEvent(AnalyticsUtils.analyticsInstance, "function_scanning_show", new AnalyticsEventLogger(26), 2);
            // Starts the wait job in a new scope on a background dispatcher
            A5.A_2.x(A5.A_2.c(A5.J_2.b), null, 0, new WaitJob(this.stateFlow, null), 3);
        }
        return Unit.INSTANCE;
    }
}
