package app.clean.task;

import A5.CoroutineScope;
import app.background.monitor.NotifyManager;
import c5.Unit;
import com.norroro.clean.CleanApplication;
import g5.Continuation;
import i5.SuspendLambda;
import p5.Function2;

/**
 * Saves the time of the last clean, then refreshes the resident notification.
 */
public final class CleanTimeSaver extends SuspendLambda implements Function2 {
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
        c5.a_2.f(result);
        // The value is wall-clock milliseconds, so a change to the device clock shifts later
        // comparisons. apply() writes to disk in the background.
        CleanApplication.getPrefs().edit().putLong("lastCleanTime", System.currentTimeMillis()).apply();
        NotifyManager.showResidentNotification();
        return Unit.INSTANCE;
    }
}
