package app.cleaner;

import c5.B_2;

import com.norroro.clean.ui.activity.notify.CleanerSettingActivity;

/**
 * Settings click handler that calls onSettingsClick once per invocation.
 */
public final class SettingsAction implements p5.a_2 {
    public final CleanerSettingActivity activity;
    public final int mode;

    public SettingsAction(CleanerSettingActivity cleanerSettingActivity, int type) {
        this.mode = type;
        this.activity = cleanerSettingActivity;
    }

    @Override
    public final Object invoke() {
        B_2 unit = B_2.a;
        CleanerSettingActivity cleanerSettingActivity = this.activity;
        // Both branches do the same thing, so mode does not change the outcome.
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
