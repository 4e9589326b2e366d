package app.clean.task;

import A5.CoroutineScope;
import app.analytics2.AnalyticsUtils;
import c5.Unit;
import com.norroro.clean.ui.activity.MediaActivity;
import g5.Continuation;
import i5.SuspendLambda;
import p5.Function2;

/**
 * Logs that the delete screen was shown for media and has no other effect.
 */
public final class MediaDeleteShow extends SuspendLambda implements Function2 {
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
        c5.a_2.f(result);
        // Uses the same event name as LargeFilesDeleteShow. Only the logger argument differs: a
        // MediaEventLogger with the value 5.
        AnalyticsUtils.logEvent(AnalyticsUtils.analyticsInstance, "function_delete_show", new MediaEventLogger(this.activity, 5), 2);
        return Unit.INSTANCE;
    }
}
