package app.clean.task;

import A5.CoroutineScope;
import app.cache.FileScanner;
import c5.Unit;
import com.norroro.clean.ui.activity.LargeFilesActivity;
import g5.Continuation;
import i5.SuspendLambda;
import p5.Function2;

/**
 * Background job that groups the activity's files by category. The grouping result becomes the
 * job's value.
 */
public final class LargeFilesLoader extends SuspendLambda implements Function2 {
    public final LargeFilesActivity activity;

    public LargeFilesLoader(LargeFilesActivity largeFilesActivity, Continuation completion) {
        super(2, completion);
        this.activity = largeFilesActivity;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        // Builds a fresh instance around the same activity and ignores the scope argument.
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
        c5.a_2.f(result);
        return FileScanner.groupFilesByCategory(activity);
    }
}
