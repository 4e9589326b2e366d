package app.clean.task;

import kotlinx.coroutines.CoroutineScope;
import app.adjust.AnalyticsEventLogger;
import app.analytics2.AnalyticsUtils;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.MutableState;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

/**
 * When enabled, logs the scanning event and starts a WaitJob on the given state.
 */
public final class ScanningShow extends SuspendLambda implements Function2<Object, Object, Object> {
    public final boolean enabled;
    public final MutableState stateFlow;
    private CoroutineScope scope;

    public ScanningShow(boolean enabled, MutableState scanning, Continuation completion) {
        super(2, completion);
        this.enabled = enabled;
        this.stateFlow = scanning;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        // The enabled flag and the state are both copied, so the new instance behaves the same as
        // this one. The scope it runs in is kept for the wait job.
        ScanningShow task = new ScanningShow(this.enabled, this.stateFlow, completion);
        task.scope = (CoroutineScope) value;
        return task;
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        ScanningShow task = (ScanningShow) create((CoroutineScope) value, (Continuation) completion);
        Unit unit = Unit.INSTANCE;
        task.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        kotlin.ResultKt.throwOnFailure(result);
        // When disabled, the event is not logged and the wait job is not started.
        if (this.enabled) {
            AnalyticsUtils.logEvent(AnalyticsUtils.analyticsInstance, "function_scanning_show", new AnalyticsEventLogger(26), 2);
            // Starts the wait job as a child of the caller's scope on a background dispatcher
            BuildersKt.launch(this.scope, Dispatchers.getIO(), CoroutineStart.DEFAULT, (s, c) -> new WaitJob(this.stateFlow).run(c));
        }
        return Unit.INSTANCE;
    }
}
