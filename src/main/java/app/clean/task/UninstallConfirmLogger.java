package app.clean.task;

import app.analytics2.AnalyticsUtils;
import app.clean.coroutine.CoroutineScope;
import coroutines.Continuation2;
import functions.Function2;
import lang.ResultUtils;
import lang.Unit;
import suspend.SuspendLambda;

/**
 * Coroutine body that logs "uninstall_confirm_show" once each time it runs.
 */
public final class UninstallConfirmLogger extends SuspendLambda implements Function2 {
    public UninstallConfirmLogger(int i, Continuation2 continuation2) {
        super(i, continuation2);
    }

    @Override
    public final Continuation2 create(Object obj, Continuation2 continuation2) {
        // The scope argument is ignored; each copy is built with arity 2.
        return new UninstallConfirmLogger(2, continuation2);
    }

    @Override // functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        return ((UninstallConfirmLogger) create((CoroutineScope) obj, (Continuation2) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultUtils.throwOnFailure(obj);
        // Logged with no extra parameters.
        AnalyticsUtils.logEvent(AnalyticsUtils.analyticsInstance, "uninstall_confirm_show", null, 6);
        return Unit.INSTANCE;
    }
}
