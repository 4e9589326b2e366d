/*
 * Suspend lambda of arity 2 with no captured state. Running it records the feedback_show event
 * with no parameter builder and completes with Unit.
 */
package app.clean.check;

import app.analytics2.AnalyticsUtils;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.ResultKt;
import kotlin.Unit;

/**
 * `FeedbackShowLogger` is a coroutine that logs the analytics event `"feedback_show"`
 * using `AnalyticsUtils`.
 */
public final class FeedbackShowLogger extends SuspendLambda implements Function2<Object, Object, Object> {

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        AnalyticsUtils.logEvent(AnalyticsUtils.analyticsInstance, "feedback_show", null, 6);
        return Unit.INSTANCE;
    }

    @Override
    public  final Continuation create(Object value, Continuation completion) {
        // The value argument is ignored; each call yields a fresh instance bound to the given
        // completion.
        Continuation continuation = new FeedbackShowLogger(2, completion);
        return continuation;
    }

    public  final Object invoke(Object scope, Object completion) {
        // invokeSuspend is called directly with Unit, so the event is logged before invoke
        // returns.
        return ((FeedbackShowLogger)this.create(scope, (Continuation)completion)).invokeSuspend(Unit.INSTANCE);
    }



    public FeedbackShowLogger(int arity, Continuation completion) {
        super(arity, completion);
    }
}
