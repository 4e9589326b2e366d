/*
 * Logs the scanning show event and starts a background preload when enabled, run as a coroutine
 * body. create stores the receiving scope in the new copy, and invoke always goes through create,
 * so scope is set before invokeSuspend uses it. When enabled is false, the body does nothing.
 */
package app.clean.task;

import app.analytics2.AnalyticsUtils;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import androidx.compose.runtime.MutableState;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

public final class ScanningShowAction extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MutableState scanState;
    /**
     * Not final: it is assigned in create after construction and read only by invokeSuspend.
     */
    private CoroutineScope scope;
    public final boolean enabled;

    public ScanningShowAction(boolean enabled, MutableState scanState, Continuation $completion) {
        super(2, $completion);
        this.enabled = enabled;
        this.scanState = scanState;
    }

    @Override
    public final Object invoke(Object $this$LaunchedEffect, Object $completion) {
        ((ScanningShowAction) create((CoroutineScope) $this$LaunchedEffect, (Continuation) $completion)).invokeSuspend(Unit.INSTANCE);
        return Unit.INSTANCE;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        ResultKt.throwOnFailure($result);
        if (this.enabled) {
            AnalyticsUtils.logEvent(AnalyticsUtils.analyticsInstance, "function_scanning_show", 
                (kotlin.jvm.functions.Function1) new AnalyticsLambda(8), 2);
            // The preload becomes a child of the stored scope on the IO dispatcher, so cancelling
            // that scope cancels it; this body returns without waiting for it.
            BuildersKt.launch(this.scope, Dispatchers.getIO(), CoroutineStart.DEFAULT,
                (s, c) -> new PreloadStateTask(this.scanState).execute(c));
        }
        return Unit.INSTANCE;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        ScanningShowAction task = new ScanningShowAction(this.enabled, this.scanState, continuation);
        task.scope = (CoroutineScope) obj;
        return task;
    }
}
