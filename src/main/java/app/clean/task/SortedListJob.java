package app.clean.task;

import app.cache.FileScanner;
import app.clean.coroutine.CoroutineScope;
import app.collections.CollectionUtils;
import app.continuation.Continuation2;
import app.functions.Function2;
import app.lambdas.SuspendLambda;
import app.lang.ResultUtils;
import app.lang.Unit;

/**
 * Coroutine body that returns the APK files found by FileScanner, sorted with SortComparator(0).
 */
public final class SortedListJob extends SuspendLambda implements Function2 {
    public SortedListJob(int i, Continuation2 continuation) {
        super(i, continuation);
    }

    @Override
    public final Continuation2 create(Object obj, Continuation2 continuation) {
        return new SortedListJob(2, continuation);
    }

    @Override
    public final Object invoke(Object f, Object obj) {
        // Unlike the other jobs here, invoke returns the body's result (the sorted list) instead
        // of Unit.
        return ((SortedListJob) create((CoroutineScope) f, (Continuation2) obj)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultUtils.throwOnFailure(obj);
        // The scan runs on whichever thread runs this body.
        return CollectionUtils.sortedWith(FileScanner.findApkFiles(), new SortComparator(0));
    }
}
