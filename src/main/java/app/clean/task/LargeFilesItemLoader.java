package app.clean.task;

import A5.CoroutineScope;
import app.cache.FileScanner;
import c5.Unit;
import com.norroro.clean.ui.activity.LargeFilesActivity;
import g5.Continuation;
import i5.SuspendLambda;
import p5.Function2;

/**
 * Background job that deletes the activity's selected files. It returns the deleteFiles result
 * instead of Unit.
 */
public final class LargeFilesItemLoader extends SuspendLambda implements Function2 {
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
        c5.a_2.f(result);
        // The selectedFiles field is read when the job runs, not when it is created.
        return FileScanner.deleteFiles(this.activity.selectedFiles);
    }
}
