/*
 * Gives an AppProcessActivity a no-argument callback that reloads its data through refreshData and
 * returns Unit. The kind set at construction picks a switch branch, but every branch makes the
 * same call, so the result does not depend on kind.
 */
package app.clean.task;

import com.norroro.clean.ui.activity.AppProcessActivity;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class AppProcessRefresher implements Function0 {
    /**
     * Branch selector from the caller; any value other than 0 or 1 takes the default branch.
     */
    public final int kind;
    public final AppProcessActivity activity;

    public AppProcessRefresher(AppProcessActivity appProcessActivity, int i) {
        this.kind = i;
        this.activity = appProcessActivity;
    }

    @Override // functions.Function0
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        AppProcessActivity appProcessActivity = this.activity;
        switch (this.kind) {
            case 0:
                boolean showing = AppProcessActivity.isShowing;
                appProcessActivity.refreshData();
                return unit;
            case 1:
                boolean showing2 = AppProcessActivity.isShowing;
                appProcessActivity.refreshData();
                return unit;
            default:
                boolean showing3 = AppProcessActivity.isShowing;
                appProcessActivity.refreshData();
                return unit;
        }
    }
}
