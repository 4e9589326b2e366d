package app.clean.check;

import app.analytics2.AnalyticsUtils;
import app.coroutines.Continuation2;
import app.coroutines.impl.SuspendLambda;
import app.functions.Function2;
import app.lang.ResultUtils;
import app.lang.Unit;

/**
 * This coroutine logs the `function_noticeclean_clean_end_show` analytics event
 * without additional parameters, using `AnalyticsUtils.trackEvent`.
 */
public final class CleanEndShowLogger extends SuspendLambda implements Function2 {


    @Override
    public final Object invokeSuspend(Object result) {
        ResultUtils.throwOnFailure(result);
        // The event is sent without a parameter logger, unlike the click events in this package
        // that pass one.
        AnalyticsUtils.logEvent(AnalyticsUtils.analyticsInstance, "function_noticeclean_clean_end_show", null, 6);
        return Unit.INSTANCE;
    }

    @Override
    public  final Continuation2 create(Object value, Continuation2 completion) {
        // The copy carries no state besides its completion.
        Continuation2 continuation = new  CleanEndShowLogger(2, completion);
        return continuation;
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        // There is no suspension point, so one invokeSuspend call on a fresh instance finishes the
        // work.
        return ((CleanEndShowLogger)this.create(scope, (Continuation2)completion)).invokeSuspend(Unit.INSTANCE);

    }


    public CleanEndShowLogger(int arity, Continuation2 completion) {

        super(arity, completion);
    }
}
