/*
 * Coroutine body that stores the current time in milliseconds under "lastDuplicateImageTime" in
 * the app preferences. It captures no state, and invoke runs the body at once and returns Unit.
 */
package app.clean.task;

import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.ResultKt;
import kotlin.Unit;
import com.norroro.clean.CleanApplication;

public final class SaveDuplicateTimeJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public SaveDuplicateTimeJob(int i, Continuation continuation) {
        // The caller supplies the arity. Copies made by create always use 2, whatever this
        // instance was given.
        super(i, continuation);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new SaveDuplicateTimeJob(2, continuation);
    }

    @Override
    public final Object invoke(Object f, Object obj) {
        SaveDuplicateTimeJob eventLogger = (SaveDuplicateTimeJob) create((CoroutineScope) f, (Continuation) obj);
        Unit unit = Unit.INSTANCE;
        eventLogger.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // A failure in the resumed value is rethrown before anything is written.
        ResultKt.throwOnFailure(obj);
        // apply() updates the in-memory preferences at once and writes to disk asynchronously.
        CleanApplication.getPrefs().edit().putLong("lastDuplicateImageTime", System.currentTimeMillis()).apply();
        return Unit.INSTANCE;
    }
}
