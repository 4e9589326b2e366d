/*
 * Gives the large files screen its no-argument click actions, with kind choosing one. Kind 0 hides
 * the empty hint and kind 1 opens the delete dialog; both first log function_delete_click with a
 * LargeFilesEventLogger built from the branch index. Kinds 2 and 3 finish the activity and kind 4
 * saves the remaining size. Any other kind shows the hint and logs a scan-end click, but only when
 * something was found.
 */
package app.clean.task;

import app.analytics2.AnalyticsUtils;
import com.norroro.clean.ui.activity.LargeFilesActivity;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;

public final class LargeFilesAction implements Function0 {
    /**
     * 0 and 1 log a delete click, 2 and 3 finish, 4 saves, and any other value runs the size
     * check.
     */
    public final int kind;
    public final LargeFilesActivity activity;

    public LargeFilesAction(LargeFilesActivity largeFilesActivity, int i) {
        this.kind = i;
        this.activity = largeFilesActivity;
    }

    @Override // functions.Function0
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        LargeFilesActivity largeFilesActivity = this.activity;
        switch (this.kind) {
            case 0:
                int i = LargeFilesActivity.category;
                AnalyticsUtils.logEvent(AnalyticsUtils.analyticsInstance, "function_delete_click", new LargeFilesEventLogger(largeFilesActivity, 0), 2);
                Boolean valueOf = Boolean.FALSE;
                // Clears the same flag that the default branch sets to true.
                largeFilesActivity.showEmptyHint.setValue(valueOf);
                return unit;
            case 1:
                int i2 = LargeFilesActivity.category;
                AnalyticsUtils.logEvent(AnalyticsUtils.analyticsInstance, "function_delete_click", new LargeFilesEventLogger(largeFilesActivity, 1), 2);
                // Only raises the dialog flag; the dialog itself acts on it.
                largeFilesActivity.showDeleteDialog.setValue(Boolean.TRUE);
                return unit;
            case 2:
                int i3 = LargeFilesActivity.category;
                largeFilesActivity.finish();
                return unit;
            case 3:
                int i4 = LargeFilesActivity.category;
                largeFilesActivity.finish();
                return unit;
            case 4:
                int i5 = LargeFilesActivity.category;
                largeFilesActivity.saveRemainSize();
                return unit;
            default:
                int i6 = LargeFilesActivity.category;
                // Only a positive total shows the hint and logs the event; with a total of 0, the
                // state and the analytics stay untouched.
                if (largeFilesActivity.totalSize.getLongValue() > 0L) {
                    largeFilesActivity.showEmptyHint.setValue(Boolean.TRUE);
                    AnalyticsUtils.logEvent(AnalyticsUtils.analyticsInstance, "function_scan_end_click", (kotlin.jvm.functions.Function1) new AnalyticsLambda(6), 2);
                }
                return unit;
        }
    }
}
