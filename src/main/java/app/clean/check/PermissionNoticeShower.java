/*
 * Suspend lambda of arity 2 with no captured state. Running it records the
 * permission_noticeclean_show event with a ClickEventLogger built from 10 and completes with Unit.
 */
package app.clean.check;

import app.analytics2.AnalyticsUtils;
import app.cleaner.ClickEventLogger;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.ResultKt;
import kotlin.Unit;

/**
 * `PermissionNoticeShower` is a coroutine that logs the analytics event
 * `"permission_noticeclean_show"`.
 */
public final class PermissionNoticeShower  extends SuspendLambda implements Function2<Object, Object, Object> {



    public   PermissionNoticeShower(int arity, Continuation completion) {

        super(arity, completion);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Rethrows only a failure result; invoke passes Unit, so on that path the logging step is
        // always reached.
        ResultKt.throwOnFailure(result);

       ClickEventLogger logger = new ClickEventLogger(10);
        AnalyticsUtils.logEvent(AnalyticsUtils.analyticsInstance, "permission_noticeclean_show", logger, 2);
        return Unit.INSTANCE;

    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        // value is ignored; each call binds a new instance to the given completion.
        return new PermissionNoticeShower(2, completion);
    }

    @Override
    public  final Object invoke(Object scope, Object completion) {
        return ((PermissionNoticeShower)this.create(scope, (Continuation)completion)).invokeSuspend(Unit.INSTANCE);
    }


}
