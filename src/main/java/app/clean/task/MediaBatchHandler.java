/*
 * Supplies composable content from one class for two screens. The first constructor ties it to a
 * MediaActivity, a string and a list, with the index chosen by the caller. The second fixes the
 * index at 2 and keeps its values for WorkHelper.showList. invoke casts its first argument to the
 * composer type and dispatches on index, passing S.d_2.X(1) as the last argument.
 */
package app.clean.task;

import app.work.WorkHelper;
import com.norroro.clean.ui.activity.MediaActivity;
import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class MediaBatchHandler implements Function2 {
    public final int index;
    /**
     * Typed as Object because it holds a MediaActivity for indexes 0 and 1, or the first value of
     * the second constructor for index 2. invoke casts by index, so a mismatched pair throws
     * ClassCastException.
     */
    public final Object activity;
    public final Object extra;
    public final List items;

    /**
     * The int i is not stored; only i2 becomes the index.
     */
    public MediaBatchHandler(MediaActivity activity, String str, List list, int i, int i2) {
        index = i2;
        this.activity = activity;
        extra = str;
        items = list;
    }

    /**
     * Items and extra are stored here, and invoke later passes them to WorkHelper.showList in that
     * order.
     */
    public MediaBatchHandler(e0.r_2 modifier, List items, p5.c_2 extra, int i) {
        this.index = 2;
        this.activity = modifier;
        this.items = items;
        this.extra = extra;
    }

    public final Object invoke(Object obj, Object obj2) {
        Unit result = Unit.INSTANCE;
        Object activity = this.activity;
        Object extra = this.extra;
        List items = this.items;
        final int i = index;
        S.n_2 composer = (S.n_2) obj;

        // Indexes 0 and 1 make the identical showSection call. Any other index casts activity and
        // extra to the second constructor's types.
        switch (i) {
            case 0: {
                int defaultFilter = MediaActivity.defaultFilter;
                ((MediaActivity) activity).showSection((String) extra, items, composer, S.d_2.X(1));
                return result;
            }
            case 1: {
                int defaultFilter = MediaActivity.defaultFilter;
                ((MediaActivity) activity).showSection((String) extra, items, composer, S.d_2.X(1));
                return result;
            }
            default:
                WorkHelper.showList((e0.r_2) activity,  items,  (p5.c_2) extra, composer, S.d_2.X(1));
                return result;
        }

    }
}
