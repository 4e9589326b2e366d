/*
 * Runs as a coroutine body that passes the CleanActivity's selectedItems to
 * FileScanner.deleteFiles and hands back whatever that call returns. invoke builds a fresh copy
 * bound to the same activity through create, then runs invokeSuspend directly, so the caller gets
 * the deletion result rather than Unit.
 */
package app.clean.task;

import kotlinx.coroutines.CoroutineScope;
import app.cache.FileScanner;
import com.norroro.clean.ui.activity.CleanActivity;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;

public final class CleanActivityLoader2 extends SuspendLambda implements Function2<Object, Object, Object> {
    public final CleanActivity activity;

    public CleanActivityLoader2(CleanActivity cleanActivity, Continuation completion) {
        super(2, completion);
        this.activity = cleanActivity;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new CleanActivityLoader2(this.activity, completion);
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        CleanActivityLoader2 task = (CleanActivityLoader2) create((CoroutineScope) value, (Continuation) completion);
        Unit result = Unit.INSTANCE;
        return task.invokeSuspend(result);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Rethrows the exception carried by a failed resume result before any file is touched.
        kotlin.ResultKt.throwOnFailure(result);
        return FileScanner.deleteFiles(this.activity.selectedItems);
    }
}
