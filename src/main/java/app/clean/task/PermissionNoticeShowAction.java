/*
 * Logs the permission notice show event each time it runs as a coroutine body, with an
 * AnalyticsLambda building the event data. invoke makes a fresh copy through create and runs the
 * body, which completes without suspending.
 */
package app.clean.task;

import app.analytics2.AnalyticsUtils;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class PermissionNoticeShowAction extends SuspendLambda implements Function2<Object, Object, Object> {

    public PermissionNoticeShowAction(int arity, Continuation $completion) {
        super(arity, $completion);
    }

    @Override
    public final Object invoke(Object $this$LaunchedEffect, Object $completion) {
        ((PermissionNoticeShowAction) create((CoroutineScope) $this$LaunchedEffect, (Continuation) $completion)).invokeSuspend(Unit.INSTANCE);
        return Unit.INSTANCE;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        // Rethrows if the resume value carries a failure; invoke always passes Unit, so that path
        // is not taken from here.
        ResultKt.throwOnFailure($result);
        AnalyticsUtils.logEvent(AnalyticsUtils.analyticsInstance, "permission_noticeclean_show", 
            (kotlin.jvm.functions.Function1) new AnalyticsLambda(13), 2);
        return Unit.INSTANCE;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new PermissionNoticeShowAction(2, continuation);
    }
}
