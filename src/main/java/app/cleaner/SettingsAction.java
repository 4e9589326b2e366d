/*
 * Click handler for CleanerSettingActivity that calls onSettingsClick once and returns Unit,
 * whatever mode it was built with.
 */
package app.cleaner;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import com.norroro.clean.ui.activity.notify.CleanerSettingActivity;

public final class SettingsAction implements Function0<Unit> {
    public final CleanerSettingActivity activity;
    public final int mode;

    public SettingsAction(CleanerSettingActivity cleanerSettingActivity, int type) {
        this.mode = type;
        this.activity = cleanerSettingActivity;
    }

    @Override
    public final Unit invoke() {
        Unit unit = Unit.INSTANCE;
        CleanerSettingActivity cleanerSettingActivity = this.activity;
        // Both branches are identical, so mode 0 and any other value, negative included, end in
        // the same call.
        switch (this.mode) {
            case 0: {
                int i = CleanerSettingActivity.DEFAULT_VALUE;
                cleanerSettingActivity.onSettingsClick();
                return unit;
            }
            default: {
                int i = CleanerSettingActivity.DEFAULT_VALUE;
                cleanerSettingActivity.onSettingsClick();
                return unit;
            }
        }
    }
}
