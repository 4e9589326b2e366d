/*
 * Runs as a coroutine body to record that the apps scan result was shown. It logs an analytics
 * event whose extra data is built by a DispatchingFunction bound to the activity, then stores the
 * current time. invoke creates a fresh copy and runs its body directly, and that body never
 * suspends.
 */
package app.clean.task;

import com.norroro.clean.CleanApplication;
import com.norroro.clean.ui.activity.AppsActivity;
import app.analytics2.AnalyticsUtils;
import cleanservice.DispatchingFunction;
import app.startup.AppHelper;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class AppsScanEndAction extends SuspendLambda implements Function2<Object, Object, Object> {
    public final AppsActivity activity;

    public AppsScanEndAction(AppsActivity activity, Continuation $completion) {
        super(2, $completion);
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object $this$LaunchedEffect, Object $completion) {
        ((AppsScanEndAction) create((CoroutineScope) $this$LaunchedEffect, (Continuation) $completion)).invokeSuspend(Unit.INSTANCE);
        return Unit.INSTANCE;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        ResultKt.throwOnFailure($result);
        AnalyticsUtils.logEvent(AnalyticsUtils.analyticsInstance, "function_scan_end_show", (kotlin.jvm.functions.Function1) 
            new DispatchingFunction(this.activity, 2), 2);
        AppHelper storage = AppHelper.INSTANCE;
        // Stores wall-clock milliseconds since the epoch under lastAppTime, after the event has
        // been logged; apply writes the change to disk in the background.
        AppHelper.getPrefs().edit().putLong("lastAppTime", System.currentTimeMillis()).apply();
        return Unit.INSTANCE;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new AppsScanEndAction(this.activity, continuation);
    }
}
