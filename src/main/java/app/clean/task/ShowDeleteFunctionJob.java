/*
 * Coroutine body that logs the "function_delete_show" analytics event. Its parameters come from a
 * DuplicateLogBundle built from the duplicate activity and the value 2. create builds a fresh
 * instance bound to the same activity, and invoke runs that instance's body immediately and
 * returns Unit.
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

public final class ShowDeleteFunctionJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public final DuplicateActivity activity;

    public ShowDeleteFunctionJob(DuplicateActivity activity, Continuation continuation) {
        super(2, continuation);
        this.activity = activity;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ShowDeleteFunctionJob(this.activity, continuation);
    }

    @Override
    public final Object invoke(Object f, Object obj) {
        // The copy's body has no suspension points, so the event is logged before this call
        // returns. Its result is ignored.
        ShowDeleteFunctionJob eventLogger = (ShowDeleteFunctionJob) create((CoroutineScope) f, (Continuation) obj);
        Unit unit = Unit.INSTANCE;
        eventLogger.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // A failure in the resumed value is rethrown before anything is logged.
        ResultKt.throwOnFailure(obj);
        // ScanEndShowJob uses the same bundle class with the value 3 instead of 2.
        AnalyticsUtils.logEvent(AnalyticsUtils.analyticsInstance, "function_delete_show", new DuplicateLogBundle(this.activity, 2), 2);
        return Unit.INSTANCE;
    }
}
