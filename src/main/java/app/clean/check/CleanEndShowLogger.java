/*
 * Suspend lambda of arity 2 whose body records one analytics event and completes with Unit. It
 * captures no state, so each create yields an identical fresh instance.
 */
package app.clean.check;

import app.analytics2.AnalyticsUtils;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/**
 * This coroutine logs the `function_noticeclean_clean_end_show` analytics event
 * without additional parameters, using `AnalyticsUtils.trackEvent`.
 */
public final class CleanEndShowLogger extends SuspendLambda implements Function2<Object, Object, Object> {


    @Override
    public final Object invokeSuspend(Object result) {
        // Rethrows only if the resumed value is a failure; invoke passes Unit, so this check never
        // throws on the direct path.
        ResultKt.throwOnFailure(result);
        AnalyticsUtils.logEvent(AnalyticsUtils.analyticsInstance, "function_noticeclean_clean_end_show", null, 6);
        return Unit.INSTANCE;
    }

    @Override
    public  final Continuation create(Object value, Continuation completion) {
        Continuation continuation = new  CleanEndShowLogger(2, completion);
        return continuation;
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        // Runs the body inline within this call instead of scheduling it, so the event is logged
        // before invoke returns.
        return ((CleanEndShowLogger)this.create(scope, (Continuation)completion)).invokeSuspend(Unit.INSTANCE);

    }


    public CleanEndShowLogger(int arity, Continuation completion) {

        super(arity, completion);
    }
}
