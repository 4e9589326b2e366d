/*
 * Routes a tap on a clean-tab or files-tab entry, chosen by caseIndex, to a screen that needs
 * storage permission. Most cases log a click event, then write the current storage-permission
 * result into the shared MutableState and read it back. If permission is granted, they start the
 * matching activity. Otherwise they launch a coroutine on the main dispatcher that receives the
 * activity, the PermissionRequester and usually the context and the same state. The static launch
 * helper builds case 4 with a fresh state and runs it at once.
 */
package app.clean.tabs;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.SnapshotStateKt;

import app.analytics2.AnalyticsUtils;
import app.cleaner.ClickEventLogger;
import app.clean.check.PermissionUtils;
import app.dashboard.DashboardComposables;
import app.startup.AppHelper;

import android.content.Context;
import android.content.Intent;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

import com.norroro.clean.CleanApplication;
import com.norroro.clean.ui.activity.ApksActivity;
import com.norroro.clean.ui.activity.CleanActivity;
import com.norroro.clean.ui.activity.DuplicateActivity;
import com.norroro.clean.ui.activity.LargeFilesActivity;
import com.norroro.clean.ui.activity.MediaActivity;
import com.norroro.clean.ui.base.BaseActivity;

import permission.PermissionRequester;


public final class FilesTabLauncher implements Function0<Object> {
    /**
     * Values 0 to 9 have their own branches. Any other value, including a negative one, takes the
     * default branch, which opens MediaActivity with media_type 3.
     */
    public final int caseIndex;
    public final BaseActivity activity;
    /**
     * Only handed to the denied-path coroutines. This class never calls it directly.
     */
    public final PermissionRequester callbacks;
    public final Context context;
    /**
     * Every branch overwrites this state with a fresh permission check before reading it, so a
     * result from an earlier tap never decides the route.
     */
    public final MutableState<Boolean> state;
    public FilesTabLauncher(int i, MutableState<Boolean> state, Context context, BaseActivity activity,
                            PermissionRequester callbacks) {
        this.caseIndex = i;
        this.context = context;
        this.state = state;
        this.activity = activity;
        this.callbacks = callbacks;
    }

    /**
     * The Files tab header's tap while storage permission is missing: asks for it (case 4).
     */
    public static void launch(Context context, BaseActivity activity, PermissionRequester callbacks) {
        // A new state starting at false is made on each call, so nothing carries over between
        // taps. Case 4 replaces the false with the real permission result straight away.
        new FilesTabLauncher(4, SnapshotStateKt.mutableStateOf(false, SnapshotStateKt.structuralEqualityPolicy()),
                context, activity, callbacks).invoke();
    }

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        Context ctx = this.context;
        MutableState<Boolean> state = this.state;
        // Every branch returns Unit. On the granted path, 0 opens LargeFilesActivity, 1 opens
        // DuplicateActivity, and 2, 3 and 5 open CleanActivity. Cases 6, 7, 8 and default open
        // MediaActivity with media_type 0, 2, 1 and 3. Case 9 opens ApksActivity, and case 4 opens
        // nothing.
        switch (caseIndex) {
            case 0:
                // The event is logged before the permission check, so it is recorded whether or
                // not the screen opens.
                AnalyticsUtils.logEvent(AnalyticsUtils.analyticsInstance, "tab_clean_click", new ClickEventLogger(19), 2);
                // The result is written to state and then read back from state rather than from a
                // local variable. This means any reader of this state sees the same value that
                // decided the route.
                state.setValue(PermissionUtils.hasStoragePermission(ctx));
                if ((Boolean) state.getValue()) {
                    ctx.startActivity(new Intent(ctx, LargeFilesActivity.class));
                    AppHelper appHelper = AppHelper.INSTANCE;
                    // The clicked flag is written only on the granted path, after startActivity. A
                    // tap without permission leaves it unset.
                    CleanApplication.putBoolean("clickedLargeFile", true);
                } else {
                    // Each denied tap builds a new main-dispatcher scope. Neither the scope nor
                    // the Job returned by launch is kept, so nothing here can cancel the
                    // coroutine.
                    BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getMain()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new LargeFilesOpener(activity, callbacks, ctx, state, null));
                }
                return unit;
            case 1:
                AnalyticsUtils.logEvent(AnalyticsUtils.analyticsInstance, "tab_clean_click", new ClickEventLogger(27), 2);
                state.setValue(PermissionUtils.hasStoragePermission(ctx));
                if ((Boolean) state.getValue()) {
                    ctx.startActivity(new Intent(ctx, DuplicateActivity.class));
                    AppHelper appHelper2 = AppHelper.INSTANCE;
                    // This follows the same rule as case 0: the clickedDuplicateImage flag is set
                    // only when the screen was started.
                    CleanApplication.putBoolean("clickedDuplicateImage", true);
                } else {
                    BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getMain()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new DuplicateImageOpener(activity, callbacks, ctx, state, null));
                }
                return unit;
            case 2:
                // Case 2 stores no clicked flag, unlike cases 0 and 1.
                AnalyticsUtils.logEvent(AnalyticsUtils.analyticsInstance, "tab_clean_click", new ClickEventLogger(24), 2);
                state.setValue(PermissionUtils.hasStoragePermission(ctx));
                if ((Boolean) state.getValue()) {
                    ctx.startActivity(new Intent(ctx, CleanActivity.class));
                } else {
                    BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getMain()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new AiCleanLauncher(activity, callbacks, ctx, state, null));
                }
                return unit;
            case 3:
                // Case 3 matches case 2 except that it logs no click event and hands the denied
                // path to AiCleanRouteLauncher.
                state.setValue(PermissionUtils.hasStoragePermission(ctx));
                if ((Boolean) state.getValue()) {
                    ctx.startActivity(new Intent(ctx, CleanActivity.class));
                } else {
                    BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getMain()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new AiCleanRouteLauncher(activity, callbacks, ctx, state, null));
                }
                return unit;
            case 4:
                // Case 4 acts only when permission is missing. With permission granted, it logs
                // the event and returns without opening any screen.
                AnalyticsUtils.logEvent(AnalyticsUtils.analyticsInstance, "tab_files_click", new EventBundleFiller(6), 2);
                state.setValue(PermissionUtils.hasStoragePermission(this.context));
                if (!(Boolean) state.getValue()) {
                    // AdEventCallback gets only the activity and the requester, not the context or
                    // state, unlike every other denied-path coroutine here.
                    BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getMain()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new AdEventCallback(activity, callbacks, null));
                }
                return unit;
            case 5:
                AnalyticsUtils.logEvent(AnalyticsUtils.analyticsInstance, "tab_files_click", new EventBundleFiller(7), 2);
                // Case 5 is the files-tab counterpart of case 2, with a different event name,
                // event argument and denied-path coroutine.
                state.setValue(PermissionUtils.hasStoragePermission(ctx));
                if ((Boolean) state.getValue()) {
                    ctx.startActivity(new Intent(ctx, CleanActivity.class));
                } else {
                    BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getMain()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new StorageCleanCoroutine(activity, callbacks, ctx, state, null));
                }
                return unit;
            case 6:
                AnalyticsUtils.logEvent(AnalyticsUtils.analyticsInstance, "tab_files_click", new EventBundleFiller(9), 2);
                // Cases 6 to 9 and default write the permission result through
                // DashboardComposables.setStateValue instead of state.setValue. They then read it
                // back from state the same way.
                DashboardComposables.setStateValue(state, PermissionUtils.hasStoragePermission(ctx));
                if ((Boolean) state.getValue()) {
                    Intent it = new Intent(ctx, MediaActivity.class);
                    // This branch sends media_type 0 and pairs it with PhotosTabCoroutine on the
                    // denied path. Cases 7, 8 and default send 2, 1 and 3 respectively.
                    it.putExtra("media_type", 0);
                    ctx.startActivity(it);
                } else {
                    BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getMain()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new PhotosTabCoroutine(activity, callbacks, ctx, state, null));
                }
                return unit;
            case 7:
                AnalyticsUtils.logEvent(AnalyticsUtils.analyticsInstance, "tab_files_click", new EventBundleFiller(4), 2);
                DashboardComposables.setStateValue(state, PermissionUtils.hasStoragePermission(ctx));
                if ((Boolean) state.getValue()) {
                    Intent it2 = new Intent(ctx, MediaActivity.class);
                    it2.putExtra("media_type", 2);
                    ctx.startActivity(it2);
                } else {
                    BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getMain()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new VideosTabCoroutine(activity, callbacks, ctx, state, null));
                }
                return unit;
            case 8:
                AnalyticsUtils.logEvent(AnalyticsUtils.analyticsInstance, "tab_files_click", new EventBundleFiller(1), 2);
                DashboardComposables.setStateValue(state, PermissionUtils.hasStoragePermission(ctx));
                if ((Boolean) state.getValue()) {
                    Intent it3 = new Intent(ctx, MediaActivity.class);
                    it3.putExtra("media_type", 1);
                    ctx.startActivity(it3);
                } else {
                    BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getMain()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new AudiosTabCoroutine(activity, callbacks, ctx, state, null));
                }
                return unit;
            case 9:
                AnalyticsUtils.logEvent(AnalyticsUtils.analyticsInstance, "tab_files_click", new EventBundleFiller(2), 2);
                DashboardComposables.setStateValue(state, PermissionUtils.hasStoragePermission(ctx));
                if ((Boolean) state.getValue()) {
                    // Case 9 opens ApksActivity with no extra, unlike the other media cases.
                    ctx.startActivity(new Intent(ctx, ApksActivity.class));
                } else {
                    BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getMain()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ApksTabCoroutine(activity, callbacks, ctx, state, null));
                }
                return unit;
            default:
                AnalyticsUtils.logEvent(AnalyticsUtils.analyticsInstance, "tab_files_click", new EventBundleFiller(8), 2);
                DashboardComposables.setStateValue(state, PermissionUtils.hasStoragePermission(ctx));
                if ((Boolean) state.getValue()) {
                    Intent it4 = new Intent(ctx, MediaActivity.class);
                    // The default branch sends media_type 3 and pairs it with DocsTabCoroutine
                    // when permission is missing.
                    it4.putExtra("media_type", 3);
                    ctx.startActivity(it4);
                } else {
                    BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getMain()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new DocsTabCoroutine(activity, callbacks, ctx, state, null));
                }
                return unit;
        }
    }
}
