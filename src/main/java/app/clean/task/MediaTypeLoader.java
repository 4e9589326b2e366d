/*
 * Runs as a coroutine body that picks a source call from the activity's media type and returns
 * what MediaActivity.groupByDate builds from that source's result. create binds a new instance to
 * the same MediaActivity. invoke returns the body's value directly rather than Unit.
 */
package app.clean.task;

import A5.CoroutineScope;
import c5.Unit;
import com.norroro.clean.ui.activity.MediaActivity;
import g5.Continuation;
import i5.SuspendLambda;
import p5.Function2;

public final class MediaTypeLoader extends SuspendLambda implements Function2 {
    public final MediaActivity activity;

    public MediaTypeLoader(
            MediaActivity mediaActivity,
            Continuation completion
    ) {
        super(2, completion);

        activity = mediaActivity;
    }

    @Override
    public final Continuation create(
            Object value,
            Continuation completion
    ) {
        return new MediaTypeLoader(activity, completion);
    }

    @Override
    public final Object invoke(
            Object value,
            Object completion
    ) {
        MediaTypeLoader scannerTask =
                (MediaTypeLoader)
                        create((CoroutineScope) value, (Continuation) completion);

        Unit completedJob = Unit.INSTANCE;

        return scannerTask.invokeSuspend(
                completedJob
        );
    }

    @Override
    public final Object invokeSuspend(Object result) {
        c5.a_2.f(result);
        // Read once and tested in order: 1 selects m_2.n, 2 selects m_2.t, 3 selects m_2.o, and
        // every other value selects m_2.p. For type 2, the != 0 and != 1 tests pass and the != 2
        // test fails, so m_2.t is used. Each source call receives the activity, and groupByDate
        // gets the activity and that call's result.
        int type = activity.getMediaType();

        // Type 0 and any type above 3 use the same source
        return type != 0
                ? type != 1
                ? type != 2
                ? type != 3 ? MediaActivity.groupByDate(activity, com.facebook.appevents.m_2.p(activity))
                : MediaActivity.groupByDate(activity, com.facebook.appevents.m_2.o(activity))
                : MediaActivity.groupByDate(activity, com.facebook.appevents.m_2.t(activity))
                : MediaActivity.groupByDate(activity, com.facebook.appevents.m_2.n(activity))
                : MediaActivity.groupByDate(activity, com.facebook.appevents.m_2.p(activity));
    }
}
