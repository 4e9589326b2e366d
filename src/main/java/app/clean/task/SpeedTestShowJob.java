/*
 * Coroutine body that logs the "function_speedtest_show" analytics event without a parameter
 * bundle and returns Unit.
 */
package app.clean.task;

import app.analytics2.AnalyticsUtils;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.ResultKt;
import kotlin.Unit;

public final class SpeedTestShowJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public SpeedTestShowJob(int i, Continuation continuation) {
        // The caller supplies the arity. Copies made by create always use 2.
        super(i, continuation);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new SpeedTestShowJob(2, continuation);
    }

    @Override
    public final Object invoke(Object f, Object obj) {
        // The copy's body runs directly, so the event is logged before invoke returns Unit.
        SpeedTestShowJob eventLogger = (SpeedTestShowJob) create((CoroutineScope) f, (Continuation) obj);
        Unit unit = Unit.INSTANCE;
        eventLogger.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // A failure in the resumed value is rethrown before logging.
        ResultKt.throwOnFailure(obj);
        AnalyticsUtils.logEvent(AnalyticsUtils.analyticsInstance, "function_speedtest_show", null, 6);
        return Unit.INSTANCE;
    }
}
