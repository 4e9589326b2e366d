/*
 * Opens a screen for a tapped clean-tab, files-tab or settings-tab entry, chosen by caseIndex,
 * without any permission check. Each branch first logs a click event and then starts an activity
 * from the stored context. Some branches also store a clicked flag through CleanApplication. Each
 * branch returns Unit.
 */
package app.clean.tabs;

import android.content.Context;
import android.content.Intent;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;

import app.analytics2.AnalyticsUtils;
import app.cleaner.ClickEventLogger;
import app.startup.AppHelper;

import com.norroro.clean.CleanApplication;
import com.norroro.clean.ui.activity.AboutUsActivity;
import com.norroro.clean.ui.activity.AppProcessActivity;
import com.norroro.clean.ui.activity.AppsActivity;
import com.norroro.clean.ui.activity.BatteryInfoActivity;
import com.norroro.clean.ui.activity.DevicesActivity;
import com.norroro.clean.ui.activity.LanguageActivity;
import com.norroro.clean.ui.activity.RemindActivity;
import com.norroro.clean.ui.activity.SpeedTestActivity;
import com.norroro.clean.ui.activity.WebViewActivity;
import com.norroro.clean.ui.activity.notify.CleanerActivity;
import com.norroro.clean.ui.activity.notify.CleanerPermissionActivity;
import com.norroro.clean.ui.activity.notify.CleanerSettingActivity;


public final class TabActivityLauncher implements Function0<Object> {
    public final Context context;
    /**
     * Values 0 to 6 log tab_clean_click, 7 and 8 log tab_files_click, and 9 and above log
     * tab_settings_click. Every value not matched, including 12 and any negative value, reaches
     * the AboutUsActivity default.
     */
    public final int caseIndex;

    public TabActivityLauncher(Context context, int i) {
        this.caseIndex = i;
        this.context = context;
    }

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        Context ctx = this.context;
        switch (caseIndex) {
            case 0:
                AnalyticsUtils.logEvent(AnalyticsUtils.analyticsInstance, "tab_clean_click", new ClickEventLogger(20), 2);
                Intent intentFile = new Intent(ctx, DevicesActivity.class);
                ctx.startActivity(intentFile);
                AppHelper appHelper = AppHelper.INSTANCE;
                // Cases 0, 1, 2, 3, 4 and 6 each store a clicked flag after starting their screen.
                // Cases 5 and 7 onward store none.
                CleanApplication.putBoolean("clickedDeviceStatus", true);
                return unit;
            case 1:
                AnalyticsUtils.logEvent(AnalyticsUtils.analyticsInstance, "tab_clean_click", new ClickEventLogger(22), 2);
                ctx.startActivity(new Intent(ctx, BatteryInfoActivity.class));
                AppHelper appHelper2 = AppHelper.INSTANCE;
                CleanApplication.putBoolean("clickedBatteryInfo", true);
                return unit;
            case 2:
                AnalyticsUtils.logEvent(AnalyticsUtils.analyticsInstance, "tab_clean_click", new ClickEventLogger(21), 2);
                ctx.startActivity(new Intent(ctx, SpeedTestActivity.class));
                AppHelper appHelper3 = AppHelper.INSTANCE;
                CleanApplication.putBoolean("clickedSpeedTest", true);
                return unit;
            case 3:
                AnalyticsUtils.logEvent(AnalyticsUtils.analyticsInstance, "tab_clean_click", new ClickEventLogger(23), 2);
                AppHelper appHelper4 = AppHelper.INSTANCE;
                // The preference defaults to true, so without a stored value the tap opens
                // CleanerActivity. Only an explicit false routes to CleanerSettingActivity.
                boolean enabled = AppHelper.getPrefs().getBoolean("enableNotifyCleaner", true);
                if (enabled) {
                    ctx.startActivity(new Intent(ctx, CleanerActivity.class));
                } else {
                    ctx.startActivity(new Intent(ctx, CleanerSettingActivity.class));
                }
                // This flag is written on both routes. Case 6 writes the same key, so either entry
                // sets clickedNotifyCleaner.
                CleanApplication.putBoolean("clickedNotifyCleaner", true);
                return unit;
            case 4:
                AnalyticsUtils.logEvent(AnalyticsUtils.analyticsInstance, "tab_clean_click", new ClickEventLogger(25), 2);
                // Cases 4 and 8 open the same AppProcessActivity. They differ in event name and
                // argument, and only case 4 stores clickedAppProcess.
                Intent intentTunnel = new Intent(ctx, AppProcessActivity.class);
                ctx.startActivity(intentTunnel);
                AppHelper appHelper5 = AppHelper.INSTANCE;
                CleanApplication.putBoolean("clickedAppProcess", true);
                return unit;
            case 5:
                AnalyticsUtils.logEvent(AnalyticsUtils.analyticsInstance, "tab_clean_click", new ClickEventLogger(18), 2);
                // Case 5 logs its event and opens RemindActivity but records no clicked flag.
                ctx.startActivity(new Intent(ctx, RemindActivity.class));
                return unit;
            case 6:
                AnalyticsUtils.logEvent(AnalyticsUtils.analyticsInstance, "tab_clean_click", new ClickEventLogger(26), 2);
                // Case 6 opens the permission screen directly, while case 3 decides between two
                // screens from a preference. Both set the same flag.
                Intent intentCleaner = new Intent(ctx, CleanerPermissionActivity.class);
                ctx.startActivity(intentCleaner);
                AppHelper appHelper6 = AppHelper.INSTANCE;
                CleanApplication.putBoolean("clickedNotifyCleaner", true);
                return unit;
            case 7:
                AnalyticsUtils.logEvent(AnalyticsUtils.analyticsInstance, "tab_files_click", new EventBundleFiller(3), 2);
                Intent intentApp = new Intent(ctx, AppsActivity.class);
                ctx.startActivity(intentApp);
                return unit;
            case 8:
                AnalyticsUtils.logEvent(AnalyticsUtils.analyticsInstance, "tab_files_click", new EventBundleFiller(5), 2);
                ctx.startActivity(new Intent(ctx, AppProcessActivity.class));
                return unit;
            case 9:
                AnalyticsUtils.logEvent(AnalyticsUtils.analyticsInstance, "tab_settings_click", new EventBundleFiller(11), 2);
                Intent intentLang = new Intent(ctx, LanguageActivity.class);
                ctx.startActivity(intentLang);
                return unit;
            case 10:
                AnalyticsUtils.logEvent(AnalyticsUtils.analyticsInstance, "tab_settings_click", new EventBundleFiller(10), 2);
                Intent intentPri = new Intent(ctx, WebViewActivity.class);
                // Cases 10 and 11 open the same WebViewActivity and differ only in the urlPath
                // extra and the event argument.
                intentPri.putExtra("urlPath", "https://legal.example/privacy");
                ctx.startActivity(intentPri);
                return unit;
            case 11:
                AnalyticsUtils.logEvent(AnalyticsUtils.analyticsInstance, "tab_settings_click", new EventBundleFiller(13), 2);
                Intent intentPolicy = new Intent(ctx, WebViewActivity.class);
                intentPolicy.putExtra("urlPath", "https://legal.example/policy");
                ctx.startActivity(intentPolicy);
                return unit;
            default:
                AnalyticsUtils.logEvent(AnalyticsUtils.analyticsInstance, "tab_settings_click", new EventBundleFiller(12), 2);
                Intent intentAbout = new Intent(ctx, AboutUsActivity.class);
                ctx.startActivity(intentAbout);
                return unit;
        }
    }
}
