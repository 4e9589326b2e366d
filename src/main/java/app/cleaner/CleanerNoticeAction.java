/*
 * Click handler for the notification cleaner screen whose mode picks the outcome: 0 logs a click
 * and opens CleanerSettingActivity, 1 logs a click and closes the screen, and any other value logs
 * a click and starts the clean animation over the listed notifications. Each click log passes the
 * shared state with a different number, 9, 11 or 10.
 */
package app.cleaner;

import androidx.compose.runtime.MutableState;

import android.content.Intent;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import app.analytics2.AnalyticsUtils;
import app.clean.task.SettingsEventAction;

import com.norroro.clean.ui.activity.notify.CleanerActivity;
import com.norroro.clean.ui.activity.notify.CleanerSettingActivity;

import java.util.List;

public final class CleanerNoticeAction implements Function0<Unit> {
    public final CleanerActivity activity;
    public final MutableState state;
    public final int mode;

    public CleanerNoticeAction(CleanerActivity cleanerActivity, MutableState mutableState, int type) {
        this.mode = type;
        this.activity = cleanerActivity;
        this.state = mutableState;
    }

    @Override
    public final Unit invoke() {
        Unit unit = Unit.INSTANCE;
        CleanerActivity cleanerActivity = this.activity;
        MutableState mutableState = this.state;
        switch (this.mode) {
            case 0: {
                int i = CleanerActivity.ZERO_INDEX;
                AnalyticsUtils.logEvent(AnalyticsUtils.analyticsInstance, "function_noticeclean_click", new SettingsEventAction(mutableState, 9), 2);
                Intent intent = new Intent(cleanerActivity, CleanerSettingActivity.class);
                // Closes the cleaner screen after launching settings, so Back from settings does
                // not return to it.
                cleanerActivity.startActivity(intent);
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
                // The state value must be a non-null List; anything else throws here or at size().
                List list = (List) mutableState.getValue();
                // Set to the list length, one past the last valid index, e.g. 3 items gives 3.
                // remember how many notifications the clean animation covers
                cleanerActivity.cleanCount = list.size();
                Boolean bool = Boolean.TRUE;
                // cleanCount is written first, so it already holds the new size when showCleanAnim
                // turns true.
                cleanerActivity.showCleanAnim.setValue(bool);
                return unit;
            }
        }
    }
}
