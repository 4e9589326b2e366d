package app.clean.task;

import A5.CoroutineScope;
import app.analytics2.AnalyticsUtils;
import c5.Unit;
import com.norroro.clean.ui.activity.MainActivity;
import g5.Continuation;
import i5.SuspendLambda;
import p5.Function2;

/**
 * Logs "exit_show" with an AnalyticsRateCallback built on the captured MainActivity. The activity
 * stays referenced until the coroutine is dropped.
 */
public final class ExitReporter extends SuspendLambda implements Function2 {
    public final MainActivity activity;

    public ExitReporter(MainActivity mainActivity, Continuation continuation) {
        super(2, continuation);
        this.activity = mainActivity;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((ExitReporter) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        c5.a_2.f(result);
        AnalyticsUtils.logEvent(AnalyticsUtils.analyticsInstance, "exit_show", new AnalyticsRateCallback(this.activity, 7), 2);
        return Unit.INSTANCE;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        // Carries the same activity into the new instance, since the callback is built from it.
        return new ExitReporter(this.activity, continuation);
    }
}
