/*
 * Runs as a coroutine body that logs the "function_delete_show" analytics event for a
 * MediaActivity. create binds a new instance to the same activity. invoke runs the body at once
 * and returns Unit whatever the body yields.
 */
package app.clean.task;

import kotlinx.coroutines.CoroutineScope;
import app.analytics2.AnalyticsUtils;
import kotlin.Unit;
import com.norroro.clean.ui.activity.MediaActivity;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class MediaDeleteShow extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MediaActivity activity;

    public MediaDeleteShow(MediaActivity mediaActivity, Continuation completion) {
        super(2, completion);
        this.activity = mediaActivity;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new MediaDeleteShow(activity, completion);
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        MediaDeleteShow runner = (MediaDeleteShow) create((CoroutineScope) value, (Continuation) completion);
        Unit result = Unit.INSTANCE;
        runner.invokeSuspend(result);
        return result;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        kotlin.ResultKt.throwOnFailure(result);
        // Builds a MediaEventLogger with the activity and 5; the scan-end body uses the same
        // logger class with 4. logEvent also receives the event name and the value 2.
        AnalyticsUtils.logEvent(AnalyticsUtils.analyticsInstance, "function_delete_show", new MediaEventLogger(this.activity, 5), 2);
        return Unit.INSTANCE;
    }
}
