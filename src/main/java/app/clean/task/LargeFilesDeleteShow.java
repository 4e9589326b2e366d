/*
 * Runs as a coroutine body that logs the "function_delete_show" analytics event for a
 * LargeFilesActivity. create binds a new instance to the same activity. invoke runs the body
 * immediately and always returns Unit, whatever the body yields.
 */
package app.clean.task;

import kotlinx.coroutines.CoroutineScope;
import app.analytics2.AnalyticsUtils;
import kotlin.Unit;
import com.norroro.clean.ui.activity.LargeFilesActivity;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class LargeFilesDeleteShow extends SuspendLambda implements Function2<Object, Object, Object> {
    public final LargeFilesActivity activity;

    public LargeFilesDeleteShow(LargeFilesActivity largeFilesActivity, Continuation completion) {
        super(2, completion);
        this.activity = largeFilesActivity;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new LargeFilesDeleteShow(activity, completion);
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        LargeFilesDeleteShow task = (LargeFilesDeleteShow) create((CoroutineScope) value, (Continuation) completion);
        Unit unit = Unit.INSTANCE;
        task.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // A failed resume result is rethrown here, so the event is logged only on a normal resume.
        kotlin.ResultKt.throwOnFailure(result);
        // The logger gets the activity and 4, and logEvent receives that logger together with the
        // event name and the value 2.
        AnalyticsUtils.logEvent(AnalyticsUtils.analyticsInstance, "function_delete_show", new LargeFilesEventLogger(this.activity, 4), 2);
        return Unit.INSTANCE;
    }
}
