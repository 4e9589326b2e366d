/*
 * Runs as a coroutine body that passes the LargeFilesActivity's selectedFiles to
 * FileScanner.deleteFiles and returns that call's result. create ignores the scope and builds a
 * new instance for the same activity. invoke then calls invokeSuspend and passes its value
 * straight back instead of replacing it with Unit.
 */
package app.clean.task;

import kotlinx.coroutines.CoroutineScope;
import app.cache.FileScanner;
import kotlin.Unit;
import com.norroro.clean.ui.activity.LargeFilesActivity;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class LargeFilesItemLoader extends SuspendLambda implements Function2<Object, Object, Object> {
    public final LargeFilesActivity activity;

    public LargeFilesItemLoader(LargeFilesActivity largeFilesActivity, Continuation completion) {
        super(2, completion);
        this.activity = largeFilesActivity;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new LargeFilesItemLoader(this.activity, completion);
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        LargeFilesItemLoader task = (LargeFilesItemLoader) create((CoroutineScope) value, (Continuation) completion);
        Unit result = Unit.INSTANCE;
        return task.invokeSuspend(result);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // A failed resume result is rethrown here, before deleteFiles is reached.
        kotlin.ResultKt.throwOnFailure(result);
        return FileScanner.deleteFiles(this.activity.selectedFiles);
    }
}
