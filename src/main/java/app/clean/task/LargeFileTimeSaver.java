/*
 * Records the current time under the "lastLargeFileTime" preference and then shows NotifyManager's
 * resident notification. No fields are kept: create discards its scope argument and returns a new
 * instance of arity 2, and invoke runs the body immediately and returns Unit.
 */
package app.clean.task;

import kotlinx.coroutines.CoroutineScope;
import app.background.monitor.NotifyManager;
import kotlin.Unit;
import com.norroro.clean.CleanApplication;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class LargeFileTimeSaver extends SuspendLambda implements Function2<Object, Object, Object> {
    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new LargeFileTimeSaver(2, completion);
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        LargeFileTimeSaver task = (LargeFileTimeSaver) create((CoroutineScope) value, (Continuation) completion);
        Unit unit = Unit.INSTANCE;
        task.invokeSuspend(unit);
        return unit;
    }

    public LargeFileTimeSaver(int arity, Continuation completion) {
        super(arity, completion);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        kotlin.ResultKt.throwOnFailure(result);
        // The timestamp is in milliseconds since the epoch. apply commits it to memory before the
        // notification call and flushes it to disk later.
        CleanApplication.getPrefs().edit().putLong("lastLargeFileTime", System.currentTimeMillis()).apply();
        NotifyManager.INSTANCE.showResidentNotification();
        return Unit.INSTANCE;
    }
}
