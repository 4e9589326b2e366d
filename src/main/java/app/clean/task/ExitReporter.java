/*
 * A coroutine body that logs the exit_show analytics event through AnalyticsUtils.logEvent. It
 * passes an AnalyticsRateCallback built from the captured MainActivity with code 7. invoke creates
 * a fresh instance for the continuation and runs it in one step, and create keeps the same
 * activity.
 */
package app.clean.task;

import kotlinx.coroutines.CoroutineScope;
import app.analytics2.AnalyticsUtils;
import kotlin.Unit;
import com.norroro.clean.ui.activity.MainActivity;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class ExitReporter extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MainActivity activity;

    /**
     * Arity 2 matches the two-argument invoke that takes a scope and a continuation.
     */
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
        // Rethrows a failure carried by the result, so the event is not logged after a failed
        // resume.
        kotlin.ResultKt.throwOnFailure(result);
        AnalyticsUtils.logEvent(AnalyticsUtils.analyticsInstance, "exit_show", new AnalyticsRateCallback(this.activity, 7), 2);
        return Unit.INSTANCE;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new ExitReporter(this.activity, continuation);
    }
}
