package app.clean.check;

import app.analytics2.AnalyticsUtils;
import app.coroutines.Continuation2;
import app.coroutines.impl.SuspendLambda;
import app.functions.Function2;
import app.lang.ResultUtils;
import app.lang.Unit;

/**
 * `FeedbackShowLogger` is a coroutine that logs the analytics event `"feedback_show"`
 * using `AnalyticsUtils`.
 */
public final class FeedbackShowLogger extends SuspendLambda implements Function2 {

    @Override
    public final Object invokeSuspend(Object result) {
        // Rethrows if the incoming result is a failure, so the event is logged only on a
        // successful run.
        ResultUtils.throwOnFailure(result);
        AnalyticsUtils.logEvent(AnalyticsUtils.analyticsInstance, "feedback_show", null, 6);
        return Unit.INSTANCE;
    }

    @Override
    public  final Continuation2 create(Object value, Continuation2 completion) {
        // The new instance carries no state except its completion.
        Continuation2 continuation = new FeedbackShowLogger(2, completion);
        return continuation;
    }

    public  final Object invoke(Object scope, Object completion) {
        // A fresh instance is built and run on every call. There is no suspension point, so a
        // single invokeSuspend call finishes the work.
        return ((FeedbackShowLogger)this.create(scope, (Continuation2)completion)).invokeSuspend(Unit.INSTANCE);
    }



    public FeedbackShowLogger(int arity, Continuation2 completion) {
        super(arity, completion);
    }
}
