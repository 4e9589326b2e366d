/*
 * A coroutine body that stores the current wall-clock time in milliseconds under the preference
 * key lastDeviceTime and then completes with Unit. invoke creates a fresh instance for the given
 * continuation and runs it immediately. There is no suspension point, so the write is queued
 * within that one call.
 */
package app.clean.task;

import kotlinx.coroutines.CoroutineScope;
import app.startup.AppHelper;
import kotlin.Unit;
import kotlin.ResultKt;
import com.norroro.clean.CleanApplication;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class DeviceTimeSaver extends SuspendLambda implements Function2<Object, Object, Object> {
    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((DeviceTimeSaver) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Rethrows a failed resume result before anything is written.
        ResultKt.throwOnFailure(result);
        AppHelper appHelper = AppHelper.INSTANCE;
        AppHelper.getPrefs().edit().putLong("lastDeviceTime", System.currentTimeMillis()).apply();
        return Unit.INSTANCE;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        // Ignores value and builds a new arity-2 instance tied to the continuation.
        return new DeviceTimeSaver(2, continuation);
    }

    public DeviceTimeSaver(int arity, Continuation continuation) {
        super(arity, continuation);
    }
}
