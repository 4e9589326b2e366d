/*
 * Runs as a coroutine body that logs the uninstall_confirm_show analytics event once and completes
 * without suspending. create ignores its receiver and returns a fresh instance with arity 2.
 * invoke runs that new instance's invokeSuspend directly.
 */
package app.clean.task;

import app.analytics2.AnalyticsUtils;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class UninstallConfirmLogger extends SuspendLambda implements Function2<Object, Object, Object> {
    public UninstallConfirmLogger(int i, Continuation continuation2) {
        super(i, continuation2);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation2) {
        return new UninstallConfirmLogger(2, continuation2);
    }

    @Override // functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        return ((UninstallConfirmLogger) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // A failed resume result is rethrown before the event is logged.
        ResultKt.throwOnFailure(obj);
        AnalyticsUtils.logEvent(AnalyticsUtils.analyticsInstance, "uninstall_confirm_show", null, 6);
        return Unit.INSTANCE;
    }
}
