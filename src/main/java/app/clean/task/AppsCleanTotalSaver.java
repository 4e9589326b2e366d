/*
 * Adds the activity's current total size to a running total kept in shared preferences, run as a
 * coroutine body. invoke builds a fresh copy through create and runs its body at once; the body
 * never suspends, so it finishes within that call.
 */
package app.clean.task;

import android.content.SharedPreferences;

import com.norroro.clean.CleanApplication;
import com.norroro.clean.ui.activity.AppsActivity;
import app.startup.AppHelper;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class AppsCleanTotalSaver extends SuspendLambda implements Function2<Object, Object, Object> {
    public final AppsActivity activity;

    public AppsCleanTotalSaver(AppsActivity activity, Continuation $completion) {
        super(2, $completion);
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object $this$LaunchedEffect, Object $completion) {
        ((AppsCleanTotalSaver) create((CoroutineScope) $this$LaunchedEffect, (Continuation) $completion)).invokeSuspend(Unit.INSTANCE);
        return Unit.INSTANCE;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        ResultKt.throwOnFailure($result);
        AppHelper storage = AppHelper.INSTANCE;
        SharedPreferences.Editor editor = AppHelper.getPrefs().edit();
        // A missing key reads as 0, so the first run stores just the current total; e.g. a stored
        // 500 plus a totalSize of 200 writes 700.
        long previousTotal = AppHelper.getPrefs().getLong("cleanTotalSize", 0L);
        int unused = AppsActivity.INITIAL_VALUE;
        // apply updates the in-memory preferences at once and writes to disk in the background.
        editor.putLong("cleanTotalSize", this.activity.totalSize.getLongValue() + previousTotal).apply();
        return Unit.INSTANCE;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new AppsCleanTotalSaver(this.activity, continuation);
    }
}
