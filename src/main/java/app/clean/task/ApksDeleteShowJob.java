/*
 * Records a "function_delete_show" analytics event for the APK screen as a one-shot coroutine body
 * that never suspends. create rebuilds the job around the same activity for each new continuation.
 * invoke chains create and then invokeSuspend with Unit, so each call runs on a fresh instance.
 */
package app.clean.task;

import app.analytics2.AnalyticsUtils;
import com.norroro.clean.ui.activity.ApksActivity;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class ApksDeleteShowJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ApksActivity activity;

    public ApksDeleteShowJob(ApksActivity apksPage, Continuation continuation2) {
        super(2, continuation2);
        this.activity = apksPage;
    }

    public final Continuation create(Object obj, Continuation continuation2) {
        return new ApksDeleteShowJob(this.activity, continuation2);
    }

    public final Object invoke(Object obj, Object obj2) {
        return ((ApksDeleteShowJob) create(obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        // Rethrows a failed resume result first. Otherwise it logs the event with an
        // ApksEventAction built from the activity and the value 5, and passes 2 to logEvent
        // unchanged.
        AnalyticsUtils.logEvent(AnalyticsUtils.analyticsInstance, "function_delete_show", new ApksEventAction(this.activity, 5), 2);
        return Unit.INSTANCE;
    }
}
