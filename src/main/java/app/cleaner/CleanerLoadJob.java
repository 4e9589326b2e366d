/*
 * Coroutine body launched for a CleanerActivity that empties the shared CleanCache cache and then
 * shows the cleaner notification through NotifyManager; create builds a fresh job bound to the
 * same activity, and invoke runs it at once with Unit.
 */
package app.cleaner;

import kotlinx.coroutines.CoroutineScope;

import app.background.monitor.NotifyManager;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import cleanservice.CleanCache;

import viewmodel.CleanerUiState;

import com.norroro.clean.ui.activity.notify.CleanerActivity;

public final class CleanerLoadJob extends SuspendLambda implements Function2<Object, Object, Object> {

    public final CleanerActivity activity;

    public CleanerLoadJob(CleanerActivity cleanerActivity, Continuation continuation) {
        // The 2 is the lambda arity: scope plus continuation.
        super(2, continuation);
        this.activity = cleanerActivity;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new CleanerLoadJob(activity, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((CleanerLoadJob) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows if the coroutine was resumed with a failure, so a failed start never clears the
        // cache.
        ResultKt.throwOnFailure(obj);
        int i = CleanerActivity.ZERO_INDEX;
        CleanerUiState uiState = this.activity.getViewModel();
        CleanCache.INSTANCE.getCache().clear();
        NotifyManager notifyManager = NotifyManager.INSTANCE;
        notifyManager.showCleanerNotification();
        return Unit.INSTANCE;
    }
}
