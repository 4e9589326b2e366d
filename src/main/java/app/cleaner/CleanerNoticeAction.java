package app.cleaner;

import S.Z_2;

import android.content.Intent;

import c5.B_2;

import app.analytics2.AnalyticsUtils;
import app.clean.task.SettingsEventAction;

import com.norroro.clean.ui.activity.notify.CleanerActivity;
import com.norroro.clean.ui.activity.notify.CleanerSettingActivity;

import java.util.List;

/**
 * Click handler. Mode 0 opens settings, 1 closes the screen, and any other value starts the
 * progress view.
 */
public final class CleanerNoticeAction implements p5.a_2 {
    public final CleanerActivity activity;
    public final Z_2 state;
    public final int mode;

    public CleanerNoticeAction(CleanerActivity cleanerActivity, Z_2 mutableState, int type) {
        this.mode = type;
        this.activity = cleanerActivity;
        this.state = mutableState;
    }

    @Override
    public final Object invoke() {
        B_2 unit = B_2.a;
        CleanerActivity cleanerActivity = this.activity;
        Z_2 mutableState = this.state;
        switch (this.mode) {
            case 0: {
                int i = CleanerActivity.ZERO_INDEX;
                // All three branches log the same event name; only the action code 9, 11 or 10
                // tells them apart.
                AnalyticsUtils.logEvent(AnalyticsUtils.analyticsInstance, "function_noticeclean_click", new SettingsEventAction(mutableState, 9), 2);
                Intent intent = new Intent(cleanerActivity, CleanerSettingActivity.class);
                cleanerActivity.startActivity(intent);
                // Finishing after starting settings means back navigation from settings skips this
                // screen.
                cleanerActivity.finish();
                return unit;
            }
            case 1: {
                int i = CleanerActivity.ZERO_INDEX;
                AnalyticsUtils.logEvent(AnalyticsUtils.analyticsInstance, "function_noticeclean_click", new SettingsEventAction(mutableState, 11), 2);
                cleanerActivity.finish();
                return unit;
            }
            default: {
                int i = CleanerActivity.ZERO_INDEX;
                AnalyticsUtils.logEvent(AnalyticsUtils.analyticsInstance, "function_noticeclean_click", new SettingsEventAction(mutableState, 10), 2);
                List list = (List) mutableState.getValue();
                // Set to the list length, one past the last valid index, e.g. 3 items gives 3.
                cleanerActivity.selectedIndex = list.size();
                Boolean bool = Boolean.TRUE;
                cleanerActivity.showProgress.setValue(bool);
                return unit;
            }
        }
    }
}
