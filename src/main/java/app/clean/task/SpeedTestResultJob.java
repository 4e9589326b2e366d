/*
 * Coroutine body for the speed-test result screen. It logs "function_speedtest_result_show"
 * without a parameter bundle, then launches ShowInterstitialJob for the same activity in a new
 * scope on the main dispatcher. The body returns without waiting for the ad job, and invoke always
 * returns Unit.
 */
package app.clean.task;

import app.analytics2.AnalyticsUtils;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.ResultKt;
import kotlin.Unit;
import com.norroro.clean.ui.activity.SpeedTestActivity;

public final class SpeedTestResultJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public final SpeedTestActivity activity;

    public SpeedTestResultJob(SpeedTestActivity speedTestActivity, Continuation continuation) {
        super(2, continuation);
        this.activity = speedTestActivity;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new SpeedTestResultJob(this.activity, continuation);
    }

    @Override
    public final Object invoke(Object f, Object obj) {
        SpeedTestResultJob eventLogger = (SpeedTestResultJob) create((CoroutineScope) f, (Continuation) obj);
        Unit unit = Unit.INSTANCE;
        eventLogger.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // A failure in the resumed value is rethrown before logging or launching.
        ResultKt.throwOnFailure(obj);
        AnalyticsUtils.logEvent(AnalyticsUtils.analyticsInstance, "function_speedtest_result_show", null, 6);
        // A fresh CoroutineScope is created on each run, so the ad job is not a child of the scope
        // running this job and is not cancelled with it. ShowInterstitialJob gets a null
        // continuation, and launch supplies the real one.
        BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getMain()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ShowInterstitialJob(this.activity, null));
        return Unit.INSTANCE;
    }
}
