package app.clean.task;

import A5.CoroutineScope;
import app.adjust.AnalyticsEventLogger;
import app.analytics2.AnalyticsUtils;
import c5.Unit;
import g5.Continuation;
import i5.SuspendLambda;
import p5.Function2;

/**
 * Logs the scanning event with logger value 13. Unlike ScanningShow, it has no enabled flag and
 * always logs.
 */
public final class ScanningShowTask extends SuspendLambda implements Function2 {
    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new ScanningShowTask(2, completion);
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        ScanningShowTask task = (ScanningShowTask) create((CoroutineScope) value, (Continuation) completion);
        Unit unit = Unit.INSTANCE;
        // The result of invokeSuspend is dropped, so invoke always returns Unit.
        task.invokeSuspend(unit);
        return unit;
    }

    public ScanningShowTask(int arity, Continuation completion) {
        super(arity, completion);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        c5.a_2.f(result);
        AnalyticsUtils.logEvent(AnalyticsUtils.analyticsInstance, "function_scanning_show", new AnalyticsEventLogger(13), 2);
        return Unit.INSTANCE;
    }
}
