/*
 * Coroutine body that calls FileScanner.findApkFiles and returns the found APK files as a new list
 * sorted by size, largest first, using SortComparator(0).
 */
package app.clean.task;

import app.cache.FileScanner;
import kotlinx.coroutines.CoroutineScope;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.ResultKt;
import kotlin.Unit;

public final class SortedListJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public SortedListJob(int i, Continuation continuation) {
        super(i, continuation);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Each copy uses arity 2, whatever arity the first instance was built with.
        return new SortedListJob(2, continuation);
    }

    @Override
    public final Object invoke(Object f, Object obj) {
        // Unlike the other jobs in this package, invoke returns the body's result, so the caller
        // receives the sorted list.
        return ((SortedListJob) create((CoroutineScope) f, (Continuation) obj)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        // Kotlin's sortedWith returns a new list and sorts stably, so files of equal size keep the
        // order they were found in.
        return CollectionsKt.sortedWith(FileScanner.findApkFiles(), new SortComparator(0));
    }
}
