/*
 * Turns a one-argument function call into one of several small actions, chosen by kind. Kinds 0 to
 * 5 cast target to a specific activity and set its scanning or running state to false. Kind 6 runs
 * target as a Function0. Every other kind passes the Boolean argument to a PointerInteropFilter's
 * disallow-intercept setter. The no-argument constructor fixes kind at 7 and leaves target null,
 * so that path does nothing until target is assigned.
 */
package app.clean.task;

import kotlin.Unit;
import com.norroro.clean.ui.activity.AppProcessActivity;
import com.norroro.clean.ui.activity.BatteryInfoActivity;
import com.norroro.clean.ui.activity.CleanActivity;
import com.norroro.clean.ui.activity.DevicesActivity;
import com.norroro.clean.ui.activity.DuplicateActivity;
import com.norroro.clean.ui.activity.LargeFilesActivity;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import androidx.compose.ui.input.pointer.PointerInteropFilter;

public final class ActivityFlagSetter implements Function1 {
    /**
     * Fixed at construction. A target whose class does not match the cast in its case makes invoke
     * fail with ClassCastException.
     */
    public final int kind;
    public Object target;

    public ActivityFlagSetter(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    public ActivityFlagSetter() {
        this.kind = 7;
    }

    @Override
    public final Object invoke(Object value) {
        Unit unit = Unit.INSTANCE;
        switch (kind) {
            // The argument is only type-checked here: a null or non-Boolean value throws before
            // the state is set to false.
            case 0:
                ((Boolean) value).getClass();
                ((AppProcessActivity) target).isRunningState().setValue(false);
                return unit;
            case 1:
                ((Boolean) value).getClass();
                ((BatteryInfoActivity) target).scanning.setValue(false);
                return unit;
            case 2:
                ((Boolean) value).getClass();
                ((CleanActivity) target).getScanning().setValue(false);
                return unit;
            case 3:
                ((Boolean) value).getClass();
                ((DevicesActivity) target).scanning.setValue(false);
                return unit;
            case 4:
                ((Boolean) value).getClass();
                ((DuplicateActivity) target).isScanning().setValue(false);
                return unit;
            case 5:
                ((Boolean) value).getClass();
                ((LargeFilesActivity) target).isScanning().setValue(false);
                return unit;
            case 6:
                ((Boolean) value).booleanValue();
                ((Function0) target).invoke();
                return unit;
            default:
                // Unboxing throws NullPointerException on a null argument, even when target is
                // null and nothing else would happen.
                boolean newValue = (Boolean) value;
                PointerInteropFilter indicator = (PointerInteropFilter) this.target;
                if (indicator != null) {
                    indicator.setDisallowIntercept$ui_release(newValue);
                }
                return unit;
        }
    }
}
