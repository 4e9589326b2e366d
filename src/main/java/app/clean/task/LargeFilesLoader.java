/*
 * Runs as a coroutine body that returns whatever FileScanner.INSTANCE.groupFilesByCategory yields
 * for the bound LargeFilesActivity. create ignores the scope and binds a new instance to the same
 * activity. invoke calls create and then invokeSuspend and hands that value back, unlike the
 * time-saving bodies, which return Unit.
 */
package app.clean.task;

import kotlinx.coroutines.CoroutineScope;
import app.cache.FileScanner;
import kotlin.Unit;
import com.norroro.clean.ui.activity.LargeFilesActivity;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class LargeFilesLoader extends SuspendLambda implements Function2<Object, Object, Object> {
    public final LargeFilesActivity activity;

    public LargeFilesLoader(LargeFilesActivity largeFilesActivity, Continuation completion) {
        super(2, completion);
        this.activity = largeFilesActivity;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new LargeFilesLoader(activity, completion);
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        LargeFilesLoader worker = (LargeFilesLoader) create((CoroutineScope) value, (Continuation) completion);
        Unit result = Unit.INSTANCE;
        return worker.invokeSuspend(result);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Any failure in the resume result is rethrown before the grouping call runs.
        kotlin.ResultKt.throwOnFailure(result);
        return FileScanner.INSTANCE.groupFilesByCategory(activity);
    }
}
