/*
 * Click handler for CleanerPermissionActivity whose mode picks the outcome: 0 logs a guide click
 * and closes the screen, 1 logs a guide click and shows the permission dialog, and any other value
 * hides the dialog without logging.
 */
package app.cleaner;

import app.analytics2.AnalyticsUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import com.norroro.clean.ui.activity.notify.CleanerPermissionActivity;

public final class PermissionGuideAction implements Function0<Unit> {

    public final CleanerPermissionActivity activity;
    public final int mode;

    public PermissionGuideAction(CleanerPermissionActivity cleanerPermissionActivity, int type) {
        this.mode = type;
        this.activity = cleanerPermissionActivity;
    }

    @Override
    public final Unit invoke() {
        Unit unit = Unit.INSTANCE;
        CleanerPermissionActivity cleanerPermissionActivity = this.activity;
        switch (this.mode) {
            case 0: {
                int i = CleanerPermissionActivity.ZERO_INDEX;
                // Both click paths share one event name; only the ClickEventLogger number, 3 here
                // and 4 below, tells them apart.
                AnalyticsUtils.logEvent(AnalyticsUtils.analyticsInstance, "function_noticeclean_guide_click", new ClickEventLogger(3), 2);
                cleanerPermissionActivity.finish();
                return unit;
            }
            case 1: {
                int i = CleanerPermissionActivity.ZERO_INDEX;
                AnalyticsUtils.logEvent(AnalyticsUtils.analyticsInstance, "function_noticeclean_guide_click", new ClickEventLogger(4), 2);
                cleanerPermissionActivity.showPermissionDialog.setValue(Boolean.TRUE);
                return unit;
            }
            default: {
                // The default path only resets the dialog flag and logs nothing.
                cleanerPermissionActivity.showPermissionDialog.setValue(Boolean.FALSE);
                return unit;
            }
        }
    }
}
