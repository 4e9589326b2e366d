/*
 * Coroutine body that logs the same "function_noticeclean_show" event as NoticeShowJob, but builds
 * its ClickEventLogger from 2 instead of 0.
 */
package app.cleaner;

import kotlinx.coroutines.CoroutineScope;

import app.analytics2.AnalyticsUtils;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class NoticeShowTrackJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public NoticeShowTrackJob(int i, Continuation continuation) {
        super(i, continuation);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // The arity passed to super is fixed at 2 for every copy, scope plus continuation.
        return new NoticeShowTrackJob(2, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((NoticeShowTrackJob) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows a failed resume result, so the event is only logged on a successful start.
        ResultKt.throwOnFailure(obj);
        AnalyticsUtils.logEvent(AnalyticsUtils.analyticsInstance, "function_noticeclean_show", new ClickEventLogger(2), 2);
        return Unit.INSTANCE;
    }
}
