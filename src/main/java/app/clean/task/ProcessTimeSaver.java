/*
 * Records the current time in milliseconds under the "lastProcessTime" preference and does nothing
 * else; unlike the clean and large-file bodies, it shows no notification. create ignores its scope
 * argument and returns a new instance of arity 2, and invoke runs the body immediately and returns
 * Unit.
 */
package app.clean.task;

import android.content.SharedPreferences;

import kotlinx.coroutines.CoroutineScope;
import kotlin.Unit;
import com.norroro.clean.CleanApplication;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class ProcessTimeSaver extends SuspendLambda implements Function2<Object, Object, Object> {
    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new ProcessTimeSaver(2, completion);
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        ProcessTimeSaver task = (ProcessTimeSaver) create((CoroutineScope) value, (Continuation) completion);
        Unit unit = Unit.INSTANCE;
        task.invokeSuspend(unit);
        return unit;
    }

    public ProcessTimeSaver(int arity, Continuation completion) {
        super(arity, completion);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        kotlin.ResultKt.throwOnFailure(result);
        SharedPreferences.Editor edit = CleanApplication.getPrefs().edit();
        edit.putLong("lastProcessTime", System.currentTimeMillis());
        // Without apply the putLong edit would not be saved. apply commits it to memory at once
        // and to disk asynchronously.
        edit.apply();
        return Unit.INSTANCE;
    }
}
