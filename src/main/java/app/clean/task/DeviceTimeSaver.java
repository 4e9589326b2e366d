package app.clean.task;

import A5.CoroutineScope;
import app.startup.AppHelper;
import c5.Unit;
import com.norroro.clean.CleanApplication;
import g5.Continuation;
import i5.SuspendLambda;
import p5.Function2;

/**
 * Coroutine body that writes the current wall-clock time under "lastDeviceTime" in the shared
 * preferences.
 */
public final class DeviceTimeSaver extends SuspendLambda implements Function2 {
    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((DeviceTimeSaver) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        c5.a_2.f(result);
        AppHelper appHelper = AppHelper.INSTANCE;
        // apply() writes in the background and reports no failure. A change to the device clock
        // shifts the stored value.
        AppHelper.getPrefs().edit().putLong("lastDeviceTime", System.currentTimeMillis()).apply();
        return Unit.INSTANCE;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        // Holds no state, so value is ignored and each call builds a fresh instance.
        return new DeviceTimeSaver(2, continuation);
    }

    public DeviceTimeSaver(int arity, Continuation continuation) {
        super(arity, continuation);
    }
}
