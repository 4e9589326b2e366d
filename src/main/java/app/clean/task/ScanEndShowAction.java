/*
 * Logs the scan-end show event for the large files screen each time it runs as a coroutine body.
 * The event data is built by a LargeFilesEventLogger bound to the activity. invoke copies itself
 * through create and runs the body, which finishes without suspending.
 */
package app.clean.task;

import com.norroro.clean.ui.activity.LargeFilesActivity;
import app.analytics2.AnalyticsUtils;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class ScanEndShowAction extends SuspendLambda implements Function2<Object, Object, Object> {
    public final LargeFilesActivity activity;

    public ScanEndShowAction(LargeFilesActivity activity, Continuation $completion) {
        super(2, $completion);
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object $this$LaunchedEffect, Object $completion) {
        ((ScanEndShowAction) create((CoroutineScope) $this$LaunchedEffect, (Continuation) $completion)).invokeSuspend(Unit.INSTANCE);
        return Unit.INSTANCE;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        ResultKt.throwOnFailure($result);
        // Only the event is logged here; unlike the apps scan-end action, nothing is written to
        // preferences.
        AnalyticsUtils.logEvent(AnalyticsUtils.analyticsInstance, "function_scan_end_show", 
            new LargeFilesEventLogger(this.activity, 5), 2);
        return Unit.INSTANCE;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ScanEndShowAction(this.activity, continuation);
    }
}
