/*
 * A zero-argument callback that changes one Boolean Compose state in a way chosen by index.
 * Indices 0 to 4, 9 to 11, 17, 20, 21 and 23 to 26 set it to false. Indices 5 to 8 and 12 to 16
 * set it to true. Indices 18, 19, 22 and 27 invert it. Index 28 and every other value pass it to
 * AppHelper.setBooleanState with true. Both the state and the index are fixed at construction, so
 * each instance always makes the same kind of change.
 */
package app.clean.task;

import app.clean.ui.AppHelper;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import androidx.compose.runtime.MutableState;

public final class LargeFilesFlagReset implements Function0 {
    public final MutableState flag;
    /**
     * Any int is accepted. Values outside 0 to 27, such as 40 or -1, reach the default branch and
     * behave like 28.
     */
    public final int index;

    /**
     * The flags argument becomes index and is compared as a whole number, not as a set of bits.
     */
    public LargeFilesFlagReset(MutableState target, int flags) {
        index = flags;
        this.flag = target;
    }

    @Override
    public final Object invoke() {
        Unit finish = Unit.INSTANCE;
        MutableState flagState = flag;
        // Many cases share identical bodies; index only picks which of the four behaviours
        // applies.
        switch (index) {
            case 0:
                flagState.setValue(false);
                return finish;
            case 1:
                flagState.setValue(false);
                return finish;
            case 2:
                flagState.setValue(false);
                return finish;
            case 3:
                flagState.setValue(false);
                return finish;
            case 4:
                flagState.setValue(false);
                return finish;
            case 5:
                flagState.setValue(true);
                return finish;
            case 6:
                flagState.setValue(true);
                return finish;
            case 7:
                flagState.setValue(true);
                return finish;
            case 8:
                flagState.setValue(true);
                return finish;
            case 9:
                flagState.setValue(false);
                return finish;
            case 10:
                flagState.setValue(false);
                return finish;
            case 11:
                flagState.setValue(false);
                return finish;
            case 12:
                flagState.setValue(true);
                return finish;
            case 13:
                flagState.setValue(true);
                return finish;
            case 14:
                flagState.setValue(true);
                return finish;
            case 15:
                flagState.setValue(true);
                return finish;
            case 16:
                flagState.setValue(true);
                return finish;
            case 17:
                flagState.setValue(false);
                return finish;
            case 18:
                // Inverting reads the current value first: a state holding true becomes false, and
                // the next call makes it true again. A null or non-Boolean value throws instead.
                flagState.setValue(((Boolean) flagState.getValue()).booleanValue() ^ true);
                return finish;
            case 19:
                flagState.setValue(((Boolean) flagState.getValue()).booleanValue() ^ true);
                return finish;
            case 20:
                flagState.setValue(false);
                return finish;
            case 21:
                flagState.setValue(false);
                return finish;
            case 22:
                flagState.setValue(((Boolean) flagState.getValue()).booleanValue() ^ true);
                return finish;
            case 23:
                flagState.setValue(false);
                return finish;
            case 24:
                flagState.setValue(false);
                return finish;
            case 25:
                flagState.setValue(false);
                return finish;
            case 26:
                flagState.setValue(false);
                return finish;
            case 27:
                flagState.setValue(((Boolean) flagState.getValue()).booleanValue() ^ true);
                return finish;
            case 28:
                // Unlike the direct setValue cases, this write goes through
                // AppHelper.setBooleanState.
                AppHelper.setBooleanState(flagState, true);
                return finish;
            default:
                AppHelper.setBooleanState(flagState, true);
                return finish;
        }
    }
}
