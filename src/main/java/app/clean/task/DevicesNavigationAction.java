/*
 * Handles taps on the devices screen as a no-argument callback, with the captured mode choosing
 * the action. Mode 0 closes the screen, mode 1 opens the app process screen, and any other value
 * opens the battery info screen. Every path first logs a scan-end click event, except that mode 0
 * logs it only when no scan is running.
 */
package app.clean.task;

import android.content.Intent;

import com.norroro.clean.ui.activity.AppProcessActivity;
import com.norroro.clean.ui.activity.BatteryInfoActivity;
import com.norroro.clean.ui.activity.DevicesActivity;
import app.analytics2.AnalyticsUtils;
import app.adjust.AnalyticsEventLogger;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class DevicesNavigationAction implements Function0 {
    public final int mode;
    public final DevicesActivity activity;

    public DevicesNavigationAction(DevicesActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        Unit result = Unit.INSTANCE;
        DevicesActivity activity = this.activity;
        switch (this.mode) {
            case 0:
                int unused = DevicesActivity.DEFAULT_INDEX;
                // A tap while scanning is still true closes the screen without an event, so only
                // taps on a finished scan are counted.
                if (!((Boolean) activity.scanning.getValue()).booleanValue()) {
                    AnalyticsUtils.logEvent(AnalyticsUtils.analyticsInstance, "function_scan_end_click", 
                        new AnalyticsEventLogger(27), 2);
                }
                activity.finish();
                return result;
            case 1:
                int unused2 = DevicesActivity.DEFAULT_INDEX;
                AnalyticsUtils.logEvent(AnalyticsUtils.analyticsInstance, "function_scan_end_click", 
                    new AnalyticsEventLogger(29), 2);
                // This activity is left open, so going back returns here.
                activity.startActivity(new Intent(activity, AppProcessActivity.class));
                return result;
            default:
                int unused3 = DevicesActivity.DEFAULT_INDEX;
                AnalyticsUtils.logEvent(AnalyticsUtils.analyticsInstance, "function_scan_end_click", 
                    (kotlin.jvm.functions.Function1) new AnalyticsLambda(0), 2);
                activity.startActivity(new Intent(activity, BatteryInfoActivity.class));
                return result;
        }
    }
}
