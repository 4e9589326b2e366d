/*
 * Wraps a stored Function0 in a no-argument callback that runs it and returns Unit, with a kind
 * picked by the caller. Only kind 13 does more: it logs the permission_battery_request event with
 * a ClickEventLogger before running the action. Every other kind, including values outside 0 to 27
 * that fall to the default branch, just invokes the action once. Whatever the action throws
 * reaches the caller.
 */
package app.clean.task;

import com.norroro.clean.ui.activity.MediaActivity;
import com.norroro.clean.ui.activity.UninstallActivity;
import app.analytics2.AnalyticsUtils;
import app.cleaner.ClickEventLogger;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;

public final class LoggedAction implements Function0 {
    public final int kind;
    /**
     * The callback that every branch runs; it must not be null, since each branch calls invoke on
     * it.
     */
    public final Function0 action;

    public LoggedAction(Function0 function0, int i) {
        this.kind = i;
        this.action = function0;
    }

    @Override // functions.Function0
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        int i = this.kind;
        Function0 function0 = this.action;
        // The branches differ only at 13, so any other kind runs exactly the same code.
        switch (i) {
            case 0:
                int i2 = MediaActivity.defaultFilter;
                function0.invoke();
                return unit;
            case 1:
                int i3 = UninstallActivity.mode;
                function0.invoke();
                return unit;
            case 2:
                function0.invoke();
                return unit;
            case 3:
                function0.invoke();
                return unit;
            case 4:
                function0.invoke();
                return unit;
            case 5:
                function0.invoke();
                return unit;
            case 6:
                function0.invoke();
                return unit;
            case 7:
                function0.invoke();
                return unit;
            case 8:
                function0.invoke();
                return unit;
            case 9:
                function0.invoke();
                return unit;
            case 10:
                function0.invoke();
                return unit;
            case 11:
                function0.invoke();
                return unit;
            case 12:
                function0.invoke();
                return unit;
            case 13:
                // The event is logged before the action runs, so it is recorded even when the
                // action throws.
                AnalyticsUtils.logEvent(AnalyticsUtils.analyticsInstance, "permission_battery_request", new ClickEventLogger(15), 2);
                function0.invoke();
                return unit;
            case 14:
                function0.invoke();
                return unit;
            case 15:
                function0.invoke();
                return unit;
            case 16:
                function0.invoke();
                return unit;
            case 17:
                function0.invoke();
                return unit;
            case 18:
                function0.invoke();
                return unit;
            case 19:
                function0.invoke();
                return unit;
            case 20:
                function0.invoke();
                return unit;
            case 21:
                function0.invoke();
                return unit;
            case 22:
                function0.invoke();
                return unit;
            case 23:
                function0.invoke();
                return unit;
            case 24:
                function0.invoke();
                return unit;
            case 25:
                function0.invoke();
                return unit;
            case 26:
                function0.invoke();
                return unit;
            case 27:
                function0.invoke();
                return unit;
            default:
                function0.invoke();
                return unit;
        }
    }
}
