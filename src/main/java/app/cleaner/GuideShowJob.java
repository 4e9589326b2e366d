/*
 * Coroutine body that logs the "function_noticeclean_guide_show" event once through
 * AnalyticsUtils, with no extra builder and 6 as the last argument.
 */
package app.cleaner;

import kotlinx.coroutines.CoroutineScope;

import app.analytics2.AnalyticsUtils;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class GuideShowJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public GuideShowJob(int i, Continuation continuation) {
        super(i, continuation);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Copies always get arity 2, whatever value the original was built with.
        return new GuideShowJob(2, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((GuideShowJob) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // A failed resume result is rethrown before the event is logged, so nothing is recorded
        // then.
        ResultKt.throwOnFailure(obj);
        AnalyticsUtils.logEvent(AnalyticsUtils.analyticsInstance, "function_noticeclean_guide_show", null, 6);
        return Unit.INSTANCE;
    }
}
