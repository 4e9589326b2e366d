/*
 * Supplies composable content for the transparent activity. invoke casts its first argument to the
 * composer type and then renders ProcessGuide when index is 0 or PermissionGuide for any other
 * value. Both calls pass S.d_2.X(1) last.
 */
package app.clean.task;

import com.norroro.clean.ui.activity.TransparentActivity;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class TransparentStateHandler implements Function2 {
    public final int index;
    public final TransparentActivity activity;

    /**
     * Only i2 is kept, as index; the middle int i is not stored.
     */
    public TransparentStateHandler(TransparentActivity activity, int i, int i2) {
        index = i2;
        this.activity = activity;
    }

    public final Object invoke(Object obj, Object obj2) {
        Unit result = Unit.INSTANCE;
        TransparentActivity activity = this.activity;
        final int i = index;
        final S.n_2 composer = (S.n_2) obj;

        switch (i) {
            case 0: {
                int defaultIndex = TransparentActivity.defaultIndex;
                activity.ProcessGuide(composer, S.d_2.X(1));
                return result;
            }
            default: {
                int defaultIndex = TransparentActivity.defaultIndex;
                activity.PermissionGuide(composer, S.d_2.X(1));
                return result;
            }
        }

    }
}
