package app.clean.task;

import A5.CoroutineScope;
import app.analytics2.AnalyticsUtils;
import c5.Unit;
import com.norroro.clean.ui.activity.LargeFilesActivity;
import g5.Continuation;
import i5.SuspendLambda;
import p5.Function2;

/**
 * Logs that the large-files delete screen was shown and has no other effect.
 */
public final class LargeFilesDeleteShow extends SuspendLambda implements Function2 {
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
        c5.a_2.f(result);
        // MediaDeleteShow sends the same event name; here the logger carries the activity and the
        // value 4.
        AnalyticsUtils.logEvent(AnalyticsUtils.analyticsInstance, "function_delete_show", new LargeFilesEventLogger(this.activity, 4), 2);
        return Unit.INSTANCE;
    }
}
