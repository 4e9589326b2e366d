/*
 * Stores the current wall-clock time, in epoch milliseconds, under the lastSpeedTestTime
 * preference key and then completes.
 */
package app.clean.task;

import app.startup.AppHelper;
import com.norroro.clean.CleanApplication;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class SpeedTestTimeSaver extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * The arity comes from the caller, but create always rebuilds the job with 2, and that
     * instance is the one invoke runs.
     */
    public SpeedTestTimeSaver(int i, Continuation continuation2) {
        super(i, continuation2);
    }

    public final Continuation create(Object obj, Continuation continuation2) {
        return new SpeedTestTimeSaver(2, continuation2);
    }

    public final Object invoke(Object obj, Object obj2) {
        return ((SpeedTestTimeSaver) create(obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        AppHelper storageVar = AppHelper.INSTANCE;
        // System.currentTimeMillis is epoch milliseconds, so any code comparing against this
        // stored value must use the same clock and unit.
        AppHelper.getPrefs().edit().putLong("lastSpeedTestTime", System.currentTimeMillis()).apply();
        return Unit.INSTANCE;
    }
}
