/*
 * Coroutine body that asks AdEventHandler for the "inter" placement of the speed-test activity,
 * takes its ad, and hands it to LayoutUtils.checkNetworkAndShowAd. The call also receives the
 * activity, the "SpeedTest" label, and an AnalyticsEventLogger callback built with 11.
 * SpeedTestResultJob launches this job on the main dispatcher.
 */
package app.clean.task;

import app.adjust.AnalyticsEventLogger;
import app.ads.AdEventHandler;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.ResultKt;
import kotlin.Unit;
import app.ui.LayoutUtils;
import com.norroro.clean.ui.activity.SpeedTestActivity;

public final class ShowInterstitialJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public final SpeedTestActivity activity;

    public ShowInterstitialJob(SpeedTestActivity speedTestActivity, Continuation continuation) {
        super(2, continuation);
        this.activity = speedTestActivity;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ShowInterstitialJob(this.activity, continuation);
    }

    @Override
    public final Object invoke(Object f, Object obj) {
        // The body runs directly inside invoke, its result is ignored, and Unit is returned.
        ShowInterstitialJob eventLogger = (ShowInterstitialJob) create((CoroutineScope) f, (Continuation) obj);
        Unit unit = Unit.INSTANCE;
        eventLogger.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // A failure in the resumed value is rethrown before the placement lookup.
        ResultKt.throwOnFailure(obj);
        // The same activity is passed to both the placement lookup and the show call. The cast to
        // Function1 fits the logger to the callback parameter.
        LayoutUtils.checkNetworkAndShowAd(AdEventHandler.instance.getPlacement(this.activity, "inter").getAd(), this.activity, "SpeedTest", (kotlin.jvm.functions.Function1) new AnalyticsEventLogger(11));
        return Unit.INSTANCE;
    }
}
