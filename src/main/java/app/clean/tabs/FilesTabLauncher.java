package app.clean.tabs;

import S.Z_2;

import app.analytics2.AnalyticsUtils;
import app.cleaner.ClickEventLogger;
import app.clean.check.PermissionUtils;
import app.dashboard.DashboardComposables;
import app.startup.AppHelper;

import android.content.Context;
import android.content.Intent;

import com.norroro.clean.CleanApplication;
import com.norroro.clean.ui.activity.ApksActivity;
import com.norroro.clean.ui.activity.CleanActivity;
import com.norroro.clean.ui.activity.DuplicateActivity;
import com.norroro.clean.ui.activity.LargeFilesActivity;
import com.norroro.clean.ui.activity.MediaActivity;
import com.norroro.clean.ui.base.BaseActivity;

import model.ActivityCallbacks;

import prefs.HashUtil;

/**
 * Click action for storage-dependent tiles. Every case re-checks storage permission when clicked
 * and writes the result into state before reading it back, so a grant or revoke made since the
 * last click is picked up.
 */
public final class FilesTabLauncher implements p5.a_2 {
    public final int caseIndex;
    public final BaseActivity activity;
    public final ActivityCallbacks callbacks;
    public final Context context;
    public final Z_2 state;
    public FilesTabLauncher(int i, Z_2 state, Context context, BaseActivity activity,
                            ActivityCallbacks callbacks) {
        this.caseIndex = i;
        this.context = context;
        this.state = state;
        this.activity = activity;
        this.callbacks = callbacks;
    }

    @Override
    public final Object invoke() {
        c5.B_2 unit = c5.B_2.a;
        Context ctx = this.context;
        Z_2 state = this.state;
        // When permission is present, the target activity opens directly. When it is absent, the
        // case's own opener is started instead and receives activity, callbacks, context and the
        // same state.
        switch (caseIndex) {
            case 0:
                AnalyticsUtils.logEvent(AnalyticsUtils.analyticsInstance, "tab_clean_click", new ClickEventLogger(19), 2);
                state.setValue(PermissionUtils.hasStoragePermission(ctx));
                if ((Boolean) state.getValue()) {
                    ctx.startActivity(new Intent(ctx, LargeFilesActivity.class));
                    // The "clicked…" flag is written only on the granted path, so a click that
                    // ends in the permission fallback does not mark the tile.
                    AppHelper appHelper = AppHelper.INSTANCE;
                    HashUtil.putFlag("clickedLargeFile", true);
                } else {
                    A5.A_2.x(A5.A_2.c(F5.n_2.a), null, 0, new LargeFilesOpener(activity, callbacks, ctx, state, null), 3);
                }
                return unit;
            case 1:
                AnalyticsUtils.logEvent(AnalyticsUtils.analyticsInstance, "tab_clean_click", new ClickEventLogger(27), 2);
                state.setValue(PermissionUtils.hasStoragePermission(ctx));
                if ((Boolean) state.getValue()) {
                    ctx.startActivity(new Intent(ctx, DuplicateActivity.class));
                    AppHelper appHelper2 = AppHelper.INSTANCE;
                    HashUtil.putFlag("clickedDuplicateImage", true);
                } else {
                    A5.A_2.x(A5.A_2.c(F5.n_2.a), null, 0, new DuplicateImageOpener(activity, callbacks, ctx, state, null), 3);
                }
                return unit;
            case 2:
                AnalyticsUtils.logEvent(AnalyticsUtils.analyticsInstance, "tab_clean_click", new ClickEventLogger(24), 2);
                state.setValue(PermissionUtils.hasStoragePermission(ctx));
                if ((Boolean) state.getValue()) {
                    // Cases 2, 3 and 5 all open CleanActivity. They differ in the event they log
                    // and in the fallback opener they use.
                    ctx.startActivity(new Intent(ctx, CleanActivity.class));
                } else {
                    A5.A_2.x(A5.A_2.c(F5.n_2.a), null, 0, new AiCleanLauncher(activity, callbacks, ctx, state, null), 3);
                }
                return unit;
            case 3:
                // This is the only case that logs no analytics event.
                state.setValue(PermissionUtils.hasStoragePermission(ctx));
                if ((Boolean) state.getValue()) {
                    ctx.startActivity(new Intent(ctx, CleanActivity.class));
                } else {
                    A5.A_2.x(A5.A_2.c(F5.n_2.a), null, 0, new AiCleanRouteLauncher(activity, callbacks, ctx, state, null), 3);
                }
                return unit;
            case 4:
                // This case starts nothing when permission is granted. It acts only through the
                // fallback opener, which receives no context or state.
                AnalyticsUtils.logEvent(AnalyticsUtils.analyticsInstance, "tab_files_click", new EventBundleFiller(6), 2);
                state.setValue(PermissionUtils.hasStoragePermission(this.context));
                if (!(Boolean) state.getValue()) {
                    A5.A_2.x(A5.A_2.c(F5.n_2.a), null, 0, new AdEventCallback(activity, callbacks, null), 3);
                }
                return unit;
            case 5:
                AnalyticsUtils.logEvent(AnalyticsUtils.analyticsInstance, "tab_files_click", new EventBundleFiller(7), 2);
                state.setValue(PermissionUtils.hasStoragePermission(ctx));
                if ((Boolean) state.getValue()) {
                    ctx.startActivity(new Intent(ctx, CleanActivity.class));
                } else {
                    A5.A_2.x(A5.A_2.c(F5.n_2.a), null, 0, new StorageCleanCoroutine(activity, callbacks, ctx, state, null), 3);
                }
                return unit;
            case 6:
                AnalyticsUtils.logEvent(AnalyticsUtils.analyticsInstance, "tab_files_click", new EventBundleFiller(9), 2);
                // From here on, the permission result is written through
                // DashboardComposables.setStateValue rather than state.setValue, and is then read
                // back from state.
                DashboardComposables.setStateValue(state, PermissionUtils.hasStoragePermission(ctx));
                if ((Boolean) state.getValue()) {
                    Intent it = new Intent(ctx, MediaActivity.class);
                    // The media_type values are paired with their fallback openers as 0 for
                    // photos, 2 for videos, 1 for audios and 3 for docs. Change a value and its
                    // opener together.
                    it.putExtra("media_type", 0);
                    ctx.startActivity(it);
                } else {
                    A5.A_2.x(A5.A_2.c(F5.n_2.a), null, 0, new PhotosTabCoroutine(activity, callbacks, ctx, state, null), 3);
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
                    A5.A_2.x(A5.A_2.c(F5.n_2.a), null, 0, new VideosTabCoroutine(activity, callbacks, ctx, state, null), 3);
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
                    A5.A_2.x(A5.A_2.c(F5.n_2.a), null, 0, new AudiosTabCoroutine(activity, callbacks, ctx, state, null), 3);
                }
                return unit;
            case 9:
                AnalyticsUtils.logEvent(AnalyticsUtils.analyticsInstance, "tab_files_click", new EventBundleFiller(2), 2);
                DashboardComposables.setStateValue(state, PermissionUtils.hasStoragePermission(ctx));
                if ((Boolean) state.getValue()) {
                    ctx.startActivity(new Intent(ctx, ApksActivity.class));
                } else {
                    A5.A_2.x(A5.A_2.c(F5.n_2.a), null, 0, new ApksTabCoroutine(activity, callbacks, ctx, state, null), 3);
                }
                return unit;
            default:
                AnalyticsUtils.logEvent(AnalyticsUtils.analyticsInstance, "tab_files_click", new EventBundleFiller(8), 2);
                DashboardComposables.setStateValue(state, PermissionUtils.hasStoragePermission(ctx));
                if ((Boolean) state.getValue()) {
                    Intent it4 = new Intent(ctx, MediaActivity.class);
                    it4.putExtra("media_type", 3);
                    ctx.startActivity(it4);
                } else {
                    A5.A_2.x(A5.A_2.c(F5.n_2.a), null, 0, new DocsTabCoroutine(activity, callbacks, ctx, state, null), 3);
                }
                return unit;
        }
    }
}
