/*
 * Stamps the current time under the "lastCleanTime" preference, then asks NotifyManager to show
 * its resident notification. It holds no state: create ignores the scope and returns a new
 * instance of arity 2, and invoke runs the body at once and returns Unit.
 */
package app.clean.task;

import kotlinx.coroutines.CoroutineScope;
import app.background.monitor.NotifyManager;
import kotlin.Unit;
import com.norroro.clean.CleanApplication;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class CleanTimeSaver extends SuspendLambda implements Function2<Object, Object, Object> {
    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new CleanTimeSaver(2, completion);
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        CleanTimeSaver job = (CleanTimeSaver) create((CoroutineScope) value, (Continuation) completion);
        Unit completed = Unit.INSTANCE;
        job.invokeSuspend(completed);
        return completed;
    }

    public CleanTimeSaver(int arity, Continuation completion) {
        super(arity, completion);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        kotlin.ResultKt.throwOnFailure(result);
        // apply stores the value in memory at once and writes it to disk asynchronously, so the
        // notification call that follows does not wait for the disk.
        CleanApplication.getPrefs().edit().putLong("lastCleanTime", System.currentTimeMillis()).apply();
        NotifyManager.INSTANCE.showResidentNotification();
        return Unit.INSTANCE;
    }
}
