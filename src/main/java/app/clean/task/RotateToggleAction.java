package app.clean.task;

import app.functions.Function0;
import app.lang.Unit;
import app.runtime.FloatHolder;
import app.runtime.MutableState;
import com.norroro.clean.ui.activity.CleanActivity;
import com.norroro.clean.ui.activity.LargeFilesActivity;

/**
 * Click handler that flips a Boolean state and turns a rotation by 90 degrees. Kind 0 and every
 * other kind behave the same.
 */
public final class RotateToggleAction implements Function0 {
    public final int kind;
    public final MutableState toggled;
    public final FloatHolder rotation;

    public RotateToggleAction(MutableState mutableState, FloatHolder floatHolder, int kind) {
        this.kind = kind;
        this.toggled = mutableState;
        this.rotation = floatHolder;
    }

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        FloatHolder rotation = this.rotation;
        MutableState mutableState = this.toggled;
        switch (this.kind) {
            case 0:
                boolean flag = CleanActivity.staticFlag;
                // The flip happens first, so the sign below follows the new value: false to true
                // adds 90, true to false subtracts 90. From 0, two calls give 90, then 0. The
                // state must hold a non-null Boolean.
                mutableState.setValue(Boolean.valueOf(!((Boolean) mutableState.getValue()).booleanValue()));
                if (((Boolean) mutableState.getValue()).booleanValue()) {
                    rotation.setFloat(rotation.getFloat() + 90.0f);
                } else {
                    rotation.setFloat(rotation.getFloat() - 90.0f);
                }
                return unit;
            default:
                int count = LargeFilesActivity.staticCount;
                mutableState.setValue(Boolean.valueOf(!((Boolean) mutableState.getValue()).booleanValue()));
                if (((Boolean) mutableState.getValue()).booleanValue()) {
                    rotation.setFloat(rotation.getFloat() + 90.0f);
                } else {
                    rotation.setFloat(rotation.getFloat() - 90.0f);
                }
                return unit;
        }
    }
}
