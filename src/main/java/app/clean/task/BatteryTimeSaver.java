/*
 * A coroutine body that stores the current wall-clock time in milliseconds under the preference
 * key lastBatteryTime and then completes with Unit. invoke creates a fresh instance bound to the
 * given continuation and runs it straight away. The body has no suspension point, so it finishes
 * in that single step.
 */
package app.clean.task;

import kotlinx.coroutines.CoroutineScope;
import app.startup.AppHelper;
import kotlin.Unit;
import com.norroro.clean.CleanApplication;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class BatteryTimeSaver extends SuspendLambda implements Function2<Object, Object, Object> {
    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((BatteryTimeSaver) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Rethrows if the resumed result carries a failure, so no time is written on a failed
        // resume.
        kotlin.ResultKt.throwOnFailure(result);
        AppHelper appHelper = AppHelper.INSTANCE;
        AppHelper.getPrefs().edit().putLong("lastBatteryTime", System.currentTimeMillis()).apply();
        return Unit.INSTANCE;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        // The value argument is not used; the new instance keeps arity 2 to match the
        // scope-and-continuation invoke.
        return new BatteryTimeSaver(2, continuation);
    }

    public BatteryTimeSaver(int arity, Continuation continuation) {
        super(arity, continuation);
    }
}
