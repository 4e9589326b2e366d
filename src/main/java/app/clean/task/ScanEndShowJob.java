/*
 * Coroutine body that logs the "function_scan_end_show" analytics event for the duplicate screen.
 * Its parameters come from a DuplicateLogBundle built from the activity and the value 3. create
 * builds a fresh instance bound to the same activity, and invoke runs its body at once.
 */
package app.clean.task;

import app.analytics2.AnalyticsUtils;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.ResultKt;
import kotlin.Unit;
import com.norroro.clean.ui.activity.DuplicateActivity;

public final class ScanEndShowJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public final DuplicateActivity activity;

    public ScanEndShowJob(DuplicateActivity duplicateActivity, Continuation continuation) {
        super(2, continuation);
        this.activity = duplicateActivity;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ScanEndShowJob(this.activity, continuation);
    }

    @Override
    public final Object invoke(Object f, Object obj) {
        // The new copy's body runs directly, and its result is ignored. Unit is always returned.
        ScanEndShowJob eventLogger = (ScanEndShowJob) create((CoroutineScope) f, (Continuation) obj);
        Unit unit = Unit.INSTANCE;
        eventLogger.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // A failure carried by the resumed value is rethrown before logging.
        ResultKt.throwOnFailure(obj);
        // ApksScanEndJob logs the same event name but builds its parameters with ApksEventAction.
        AnalyticsUtils.logEvent(AnalyticsUtils.analyticsInstance, "function_scan_end_show", new DuplicateLogBundle(this.activity, 3), 2);
        return Unit.INSTANCE;
    }
}
