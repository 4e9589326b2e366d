/*
 * Coroutine body run when the APK scan result is shown. It logs the "function_scan_end_show"
 * analytics event with a bundle built by ApksEventAction for the activity, then stores the current
 * time in milliseconds under "lastApksTime" in the app preferences. create builds a fresh instance
 * bound to the same activity, and invoke runs that instance's body at once.
 */
package app.clean.task;

import app.analytics2.AnalyticsUtils;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.ResultKt;
import kotlin.Unit;
import com.norroro.clean.CleanApplication;
import com.norroro.clean.ui.activity.ApksActivity;

public final class ApksScanEndJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ApksActivity activity;

    public ApksScanEndJob(ApksActivity apksActivity, Continuation continuation) {
        super(2, continuation);
        this.activity = apksActivity;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ApksScanEndJob(this.activity, continuation);
    }

    @Override
    public final Object invoke(Object f, Object obj) {
        // The body has no suspension points, so it finishes inside this call. Its result is
        // ignored and Unit is returned.
        ApksScanEndJob eventLogger = (ApksScanEndJob) create((CoroutineScope) f, (Continuation) obj);
        Unit unit = Unit.INSTANCE;
        eventLogger.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // If the resumed value carries a failure, it is rethrown here before any event is logged
        // or any preference is written.
        ResultKt.throwOnFailure(obj);
        AnalyticsUtils.logEvent(AnalyticsUtils.analyticsInstance, "function_scan_end_show", new ApksEventAction(this.activity, 4), 2);
        // SharedPreferences apply() updates memory at once and writes to disk asynchronously, so
        // later reads of lastApksTime see the new value immediately.
        CleanApplication.getPrefs().edit().putLong("lastApksTime", System.currentTimeMillis()).apply();
        return Unit.INSTANCE;
    }
}
