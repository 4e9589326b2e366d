package app.clean.task;

import app.adjust.AnalyticsEventLogger;
import app.ads.AdEventHandler;
import app.clean.coroutine.CoroutineScope;
import app.continuation.Continuation2;
import app.functions.Function2;
import app.lambdas.SuspendLambda;
import app.lang.ResultUtils;
import app.lang.Unit;
import app.ui.LayoutUtils;
import com.norroro.clean.ui.activity.SpeedTestActivity;

/**
 * Coroutine body that shows the "inter" ad for a SpeedTestActivity.
 */
public final class ShowInterstitialJob extends SuspendLambda implements Function2 {
    public final SpeedTestActivity activity;

    public ShowInterstitialJob(SpeedTestActivity speedTestActivity, Continuation2 continuation) {
        super(2, continuation);
        this.activity = speedTestActivity;
    }

    @Override
    public final Continuation2 create(Object obj, Continuation2 continuation) {
        return new ShowInterstitialJob(this.activity, continuation);
    }

    @Override
    public final Object invoke(Object f, Object obj) {
        // Runs the body at once on the calling thread and returns Unit.
        ShowInterstitialJob eventLogger = (ShowInterstitialJob) create((CoroutineScope) f, (Continuation2) obj);
        Unit unit = Unit.INSTANCE;
        eventLogger.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultUtils.throwOnFailure(obj);
        // The ad entry is looked up on every run. It is passed to checkNetworkAndShowAd with the
        // activity, the "SpeedTest" tag and an AnalyticsEventLogger(11).
        LayoutUtils.checkNetworkAndShowAd(AdEventHandler.instance.getPlacement(this.activity, "inter").getAd(), this.activity, "SpeedTest", new AnalyticsEventLogger(11));
        return Unit.INSTANCE;
    }
}
