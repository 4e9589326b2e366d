/*
 * Logs a "function_scanning_show" event and starts a background storage refresh, but only when
 * showScanning is true; when it is false the body returns Unit without doing anything. The refresh
 * runs StorageRefreshWork with the shared MutableState, so its results reach whatever reads that
 * state.
 */
package app.clean.task;

import app.analytics2.AnalyticsUtils;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.MutableState;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

public final class ScanningShowTrigger extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Captured once at construction, and create copies it, so every run of this job makes the same
     * choice.
     */
    public final boolean showScanning;
    public final MutableState state;

    public ScanningShowTrigger(boolean showScanning, MutableState bool, Continuation continuation2) {
        super(2, continuation2);
        this.showScanning = showScanning;
        this.state = bool;
    }

    public final Continuation create(Object obj, Continuation continuation2) {
        return new ScanningShowTrigger(this.showScanning, this.state, continuation2);
    }

    public final Object invoke(Object obj, Object obj2) {
        return ((ScanningShowTrigger) create(obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        if (this.showScanning) {
            AnalyticsUtils.logEvent(AnalyticsUtils.analyticsInstance, "function_scanning_show", (kotlin.jvm.functions.Function1) new AnalyticsLambda(5), 2);
            // launch returns at once, so invokeSuspend ends without waiting for the refresh. The
            // new scope is built from this coroutine's context with the IO dispatcher added, so
            // the launched job becomes a child of this coroutine's Job and runs off the main
            // thread.
            BuildersKt.launch(CoroutineScopeKt.CoroutineScope(getContext().plus(Dispatchers.getIO())), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (s, c) -> new StorageRefreshWork(this.state).refresh(c));
        }
        return Unit.INSTANCE;
    }
}
