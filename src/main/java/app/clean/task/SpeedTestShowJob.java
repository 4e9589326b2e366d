package app.clean.task;

import app.analytics2.AnalyticsUtils;
import app.clean.coroutine.CoroutineScope;
import app.continuation.Continuation2;
import app.functions.Function2;
import app.lambdas.SuspendLambda;
import app.lang.ResultUtils;
import app.lang.Unit;

/**
 * Coroutine body that logs "function_speedtest_show" with no bundle.
 */
public final class SpeedTestShowJob extends SuspendLambda implements Function2 {
    public SpeedTestShowJob(int i, Continuation2 continuation) {
        super(i, continuation);
    }

    @Override
    public final Continuation2 create(Object obj, Continuation2 continuation) {
        // Always creates with arity 2, whatever i this instance was built with; the scope argument
        // is ignored.
        return new SpeedTestShowJob(2, continuation);
    }

    @Override
    public final Object invoke(Object f, Object obj) {
        // Runs the body at once on the calling thread and returns Unit.
        SpeedTestShowJob eventLogger = (SpeedTestShowJob) create((CoroutineScope) f, (Continuation2) obj);
        Unit unit = Unit.INSTANCE;
        eventLogger.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultUtils.throwOnFailure(obj);
        AnalyticsUtils.logEvent(AnalyticsUtils.analyticsInstance, "function_speedtest_show", null, 6);
        return Unit.INSTANCE;
    }
}
