/*
 * A zero-argument callback that sets exactly one of two Boolean states to true: first when flag is
 * set, second otherwise. Neither state is ever cleared here.
 */
package app.clean.task;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import androidx.compose.runtime.MutableState;

public final class LargeFilesFlagSetter implements Function0 {
    public final MutableState second;
    public final boolean flag;

    public final MutableState first;

    public LargeFilesFlagSetter(boolean selected, MutableState clearFlag2, MutableState clearFlag1) {
        this.flag = selected;
        // The names cross over: clearFlag2 is stored as first and clearFlag1 as second.
        this.first = clearFlag2;
        this.second = clearFlag1;
    }

    @Override
    public final Object invoke() {
        if (this.flag) {
                this.first.setValue(true);
        } else {
                this.second.setValue(true);
        }
        return Unit.INSTANCE;
    }
}
