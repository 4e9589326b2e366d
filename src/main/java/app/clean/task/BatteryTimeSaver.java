package app.clean.task;

import A5.CoroutineScope;
import app.startup.AppHelper;
import c5.Unit;
import com.norroro.clean.CleanApplication;
import g5.Continuation;
import i5.SuspendLambda;
import p5.Function2;

/**
 * Writes System.currentTimeMillis() under "lastBatteryTime". The key is separate from
 * DeviceTimeSaver's, so the two timestamps never overwrite each other.
 */
public final class BatteryTimeSaver extends SuspendLambda implements Function2 {
    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((BatteryTimeSaver) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        c5.a_2.f(result);
        AppHelper appHelper = AppHelper.INSTANCE;
        // apply() writes in the background without a result, so a failed write goes unnoticed
        // here.
        AppHelper.getPrefs().edit().putLong("lastBatteryTime", System.currentTimeMillis()).apply();
        return Unit.INSTANCE;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new BatteryTimeSaver(2, continuation);
    }

    public BatteryTimeSaver(int arity, Continuation continuation) {
        super(arity, continuation);
    }
}
