/*
 * Closes the transparent activity when invoked. The index i is kept and switched on, but 0, 1 and
 * every other value all make the same finish call and return Unit.
 */
package app.clean.task;

import android.app.Activity;
import com.norroro.clean.ui.activity.TransparentActivity;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class TransparentFinishAction implements Function0 {
    public final int i;
    public final TransparentActivity activity;

    public TransparentFinishAction(TransparentActivity activity, int i) {
        this.i = i;
        this.activity = activity;
    }

    public final Object invoke() {
        Unit result = Unit.INSTANCE;
        // Held as the base Activity type, since finish is the only call made on it.
        Activity activity = this.activity;
        switch (this.i) {
            case 0: {
                int defaultIndex = TransparentActivity.defaultIndex;
                activity.finish();
                return result;
            }
            case 1: {
                int defaultIndex = TransparentActivity.defaultIndex;
                activity.finish();
                return result;
            }
            default:
                activity.finish();
                return result;
        }
    }
}
