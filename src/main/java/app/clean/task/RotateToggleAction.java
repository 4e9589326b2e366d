/*
 * Flips a boolean state and turns a rotation angle 90 degrees to match. The angle goes up 90 when
 * the new value is true and down 90 when it is false, so repeated clicks swing between two angles.
 * Both kinds run the same steps and differ only in which activity class's static field is read
 * first.
 */
package app.clean.task;

import kotlin.jvm.functions.Function0;
import kotlin.Unit;
import androidx.compose.runtime.MutableFloatState;
import androidx.compose.runtime.MutableState;
import com.norroro.clean.ui.activity.CleanActivity;
import com.norroro.clean.ui.activity.LargeFilesActivity;

public final class RotateToggleAction implements Function0 {
    public final int kind;
    /**
     * Must hold a non-null Boolean, because invoke casts and unboxes its value.
     */
    public final MutableState toggled;
    public final MutableFloatState rotation;

    public RotateToggleAction(MutableState mutableState, MutableFloatState floatHolder, int kind) {
        this.kind = kind;
        this.toggled = mutableState;
        this.rotation = floatHolder;
    }

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        MutableFloatState rotation = this.rotation;
        MutableState mutableState = this.toggled;
        switch (this.kind) {
            case 0:
                boolean flag = CleanActivity.staticFlag;
                // After the write, the value is read back from the state, so the branch below
                // follows the flipped value.
                mutableState.setValue(Boolean.valueOf(!((Boolean) mutableState.getValue()).booleanValue()));
                if (((Boolean) mutableState.getValue()).booleanValue()) {
                    // Example: starting at false and 0f, one click gives true and 90f, and a
                    // second click gives false and 0f. Because the angle is adjusted rather than
                    // set, a start of 45f swings between 45f and 135f.
                    rotation.setFloatValue(rotation.getFloatValue() + 90.0f);
                } else {
                    rotation.setFloatValue(rotation.getFloatValue() - 90.0f);
                }
                return unit;
            default:
                // Any kind other than 0 takes this branch. Its logic is the same as kind 0.
                int count = LargeFilesActivity.staticCount;
                mutableState.setValue(Boolean.valueOf(!((Boolean) mutableState.getValue()).booleanValue()));
                if (((Boolean) mutableState.getValue()).booleanValue()) {
                    rotation.setFloatValue(rotation.getFloatValue() + 90.0f);
                } else {
                    rotation.setFloatValue(rotation.getFloatValue() - 90.0f);
                }
                return unit;
        }
    }
}
