package app.clean.task;

import app.clean.coroutine.CoroutineScope;
import app.continuation.Continuation2;
import app.functions.Function2;
import app.lambdas.SuspendLambda;
import app.lang.ResultUtils;
import app.lang.Unit;
import com.norroro.clean.CleanApplication;

/**
 * Coroutine body that records when the duplicate-image scan last ran.
 */
public final class SaveDuplicateTimeJob extends SuspendLambda implements Function2 {
    public SaveDuplicateTimeJob(int i, Continuation2 continuation) {
        super(i, continuation);
    }

    @Override
    public final Continuation2 create(Object obj, Continuation2 continuation) {
        // The scope argument is ignored, and each run gets a fresh instance.
        return new SaveDuplicateTimeJob(2, continuation);
    }

    @Override
    public final Object invoke(Object f, Object obj) {
        // Runs the body directly on the calling thread with Unit and discards its result.
        SaveDuplicateTimeJob eventLogger = (SaveDuplicateTimeJob) create((CoroutineScope) f, (Continuation2) obj);
        Unit unit = Unit.INSTANCE;
        eventLogger.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultUtils.throwOnFailure(obj);
        // Stores System.currentTimeMillis() under "lastDuplicateImageTime"; reached only if
        // throwOnFailure returns.
        CleanApplication.getPrefs().edit().putLong("lastDuplicateImageTime", System.currentTimeMillis()).apply();
        return Unit.INSTANCE;
    }
}
