package app.clean.task;

import app.analytics2.AnalyticsUtils;
import app.clean.coroutine.CoroutineBuilders;
import app.clean.coroutine.CoroutineScope;
import app.concurrent.MainDispatchers;
import app.continuation.Continuation2;
import app.functions.Function2;
import app.lambdas.SuspendLambda;
import app.lang.ResultUtils;
import app.lang.Unit;
import com.norroro.clean.ui.activity.SpeedTestActivity;

/**
 * Coroutine body for the speed test result: logs the event, then starts the interstitial.
 */
public final class SpeedTestResultJob extends SuspendLambda implements Function2 {
    public final SpeedTestActivity activity;

    public SpeedTestResultJob(SpeedTestActivity speedTestActivity, Continuation2 continuation) {
        super(2, continuation);
        this.activity = speedTestActivity;
    }

    @Override
    public final Continuation2 create(Object obj, Continuation2 continuation) {
        return new SpeedTestResultJob(this.activity, continuation);
    }

    @Override
    public final Object invoke(Object f, Object obj) {
        SpeedTestResultJob eventLogger = (SpeedTestResultJob) create((CoroutineScope) f, (Continuation2) obj);
        Unit unit = Unit.INSTANCE;
        eventLogger.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultUtils.throwOnFailure(obj);
        AnalyticsUtils.logEvent(AnalyticsUtils.analyticsInstance, "function_speedtest_result_show", null, 6);
        // The interstitial runs in a new scope built on the main dispatcher, not in the scope this
        // job was given. The launched job is neither kept nor awaited, so this body returns right
        // after starting it.
        CoroutineBuilders.launch$default(CoroutineBuilders.createScope(MainDispatchers.INSTANCE.mainRef), null, 0, new ShowInterstitialJob(this.activity, null), 3);
        return Unit.INSTANCE;
    }
}
