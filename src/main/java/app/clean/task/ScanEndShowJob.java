package app.clean.task;

import app.analytics2.AnalyticsUtils;
import app.clean.coroutine.CoroutineScope;
import app.continuation.Continuation2;
import app.functions.Function2;
import app.lambdas.SuspendLambda;
import app.lang.ResultUtils;
import app.lang.Unit;
import com.norroro.clean.ui.activity.DuplicateActivity;

/**
 * Coroutine body that logs "function_scan_end_show" for a DuplicateActivity.
 */
public final class ScanEndShowJob extends SuspendLambda implements Function2 {
    public final DuplicateActivity activity;

    public ScanEndShowJob(DuplicateActivity duplicateActivity, Continuation2 continuation) {
        super(2, continuation);
        this.activity = duplicateActivity;
    }

    @Override
    public final Continuation2 create(Object obj, Continuation2 continuation) {
        // The copy keeps the same activity; the scope argument is not used.
        return new ScanEndShowJob(this.activity, continuation);
    }

    @Override
    public final Object invoke(Object f, Object obj) {
        ScanEndShowJob eventLogger = (ScanEndShowJob) create((CoroutineScope) f, (Continuation2) obj);
        Unit unit = Unit.INSTANCE;
        eventLogger.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultUtils.throwOnFailure(obj);
        // Same event name as the APK scan end. Only the bundle differs: here it is
        // DuplicateLogBundle(activity, 3).
        AnalyticsUtils.logEvent(AnalyticsUtils.analyticsInstance, "function_scan_end_show", new DuplicateLogBundle(this.activity, 3), 2);
        return Unit.INSTANCE;
    }
}
