/*
 * A coroutine body that subscribes the captured BrightnessContentObserver to the system
 * screen_brightness setting and then hands the current level to that observer's listener. invoke
 * builds a fresh copy bound to the given continuation and runs it at once. create carries the same
 * observer over to the copy.
 */
package app.clean.task;

import kotlinx.coroutines.CoroutineScope;
import android.content.Context;
import android.provider.Settings;
import app.system.BrightnessContentObserver;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class BrightnessObserver extends SuspendLambda implements Function2<Object, Object, Object> {
    public final BrightnessContentObserver observer;

    public BrightnessObserver(BrightnessContentObserver brightnessContentObserver, Continuation continuation) {
        super(2, continuation);
        this.observer = brightnessContentObserver;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((BrightnessObserver) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    // Registers for brightness changes and reports the current value right away
    @Override
    public final Object invokeSuspend(Object result) {
        // Rethrows a failure carried by the result before the content resolver is touched.
        ResultKt.throwOnFailure(result);
        BrightnessContentObserver contentObserver = this.observer;
        Context context = contentObserver.context;
        // With notifyForDescendants set to false, only changes to this exact setting URI are
        // reported to the observer.
        context.getContentResolver().registerContentObserver(Settings.System.getUriFor("screen_brightness"), false, contentObserver);
        // Falls back to 0 when the setting cannot be read, so the listener always receives a
        // number on this first call.
        Integer num = Settings.System.getInt(context.getContentResolver(), "screen_brightness", 0);
        contentObserver.listener.invoke(num);
        return Unit.INSTANCE;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        // Passes the captured observer along, so the new instance registers the same object.
        return new BrightnessObserver(this.observer, continuation);
    }
}
