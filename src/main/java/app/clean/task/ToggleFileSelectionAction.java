/*
 * Toggles one file's selection on the clean screen and keeps the activity's selected size and
 * selected set in step with it. The mode 0 branch and the default branch run the same steps: flip
 * the selected state, then add or subtract the file's size and add or remove the file, according
 * to the new state.
 */
package app.clean.task;

import app.cache.FileBean;
import com.norroro.clean.ui.activity.CleanActivity;

import androidx.compose.runtime.MutableState;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ToggleFileSelectionAction implements Function0 {
    public final int mode;
    public final CleanActivity activity;
    public final FileBean selectionState;

    public ToggleFileSelectionAction(FileBean selectionState, CleanActivity activity, int mode) {
        this.mode = mode;
        this.selectionState = selectionState;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        CleanActivity activity = this.activity; FileBean selectionState = this.selectionState;
        switch (this.mode) {
            case 0: {
                MutableState state = selectionState.selected;
                // The flip comes first and the check below reads the new value, so a tap that
                // selects the file adds its size.
                state.setValue(!(Boolean) state.getValue());

                if (((Boolean) selectionState.selected.getValue()).booleanValue()) {
                    boolean unused = CleanActivity.defaultFlag;
                    // E.g. a cleanedSize of 1000 and a file size of 300 give 1300 on select and
                    // 1000 again on the next deselect; the total stays in step only if every
                    // change to selected goes through here.
                    activity.setCleanedSize(activity.cleanedSize.getLongValue() + selectionState.size);
                    activity.selectedItems.add(selectionState.file);
                } else {
                    boolean unused2 = CleanActivity.defaultFlag;
                    activity.setCleanedSize(activity.cleanedSize.getLongValue() - selectionState.size);
                    activity.selectedItems.remove(selectionState.file);
                }
                return unit;
            }
            default: {
                MutableState state2 = selectionState.selected;
                state2.setValue(!(Boolean) state2.getValue());

                if (((Boolean) selectionState.selected.getValue()).booleanValue()) {
                    boolean unused3 = CleanActivity.defaultFlag;
                    activity.setCleanedSize(activity.cleanedSize.getLongValue() + selectionState.size);
                    activity.selectedItems.add(selectionState.file);
                } else {
                    boolean unused4 = CleanActivity.defaultFlag;
                    activity.setCleanedSize(activity.cleanedSize.getLongValue() - selectionState.size);
                    activity.selectedItems.remove(selectionState.file);
                }
                return unit;
            }
        }
    }
}
