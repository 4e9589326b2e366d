package app.clean.task;

import A5.CoroutineScope;
import app.analytics2.AnalyticsUtils;
import c5.Unit;
import g5.Continuation;
import i5.SuspendLambda;
import p5.Function2;

/**
 * Logs "permission_noticeclean_show" with AnalyticsLambda(9) each time the coroutine runs.
 */
public final class PermissionNoticeReporter extends SuspendLambda implements Function2 {
    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((PermissionNoticeReporter) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        c5.a_2.f(result);
        AnalyticsUtils.logEvent(AnalyticsUtils.analyticsInstance, "permission_noticeclean_show", new AnalyticsLambda(9), 2);
        return Unit.INSTANCE;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        // No captured state, so the value passed to create is ignored.
        return new PermissionNoticeReporter(2, continuation);
    }

    public PermissionNoticeReporter(int arity, Continuation continuation) {
        super(arity, continuation);
    }
}
