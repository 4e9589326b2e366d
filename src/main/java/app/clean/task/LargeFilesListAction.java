/*
 * A two-argument Compose callback that redraws the large-files list. It calls
 * LargeFilesActivity.renderFileItems with the index, item list and two flags captured at
 * construction, plus the composer passed as its first argument.
 */
package app.clean.task;

import c5.Unit;
import com.norroro.clean.ui.activity.LargeFilesActivity;
import java.util.List;
import p5.Function2;
import S.Composer;

public final class LargeFilesListAction implements Function2 {
    public final int index;
    public final LargeFilesActivity activity;
    public final List items;
    public final int count;
    public final boolean flag;

    public final boolean extraFlag;

    public LargeFilesListAction(
            LargeFilesActivity largeFilesActivity,
            int index,
            List items,
            boolean flag,
            boolean extraFlag,
            int count) {

        this.activity = largeFilesActivity;
        this.index = index;
        this.items = items;
        this.flag = flag;
        this.extraFlag = extraFlag;
        this.count = count;
    }

    @Override
    public final Object invoke(Object value, Object changed) {
        // Throws ClassCastException if the first argument is not a Composer.
        Composer composer =
                (Composer) value;
        // Forces the lowest bit on: a count of 6 becomes 7, while 1 stays 1. The result passes
        // through S.d_2.X before it reaches renderFileItems.
        final int updatedFlags = 1 | this.count;
        Unit complete = Unit.INSTANCE;

        activity.renderFileItems(
                index,
                items,
                flag,
                extraFlag,
                composer,
                S.d_2.X(updatedFlags)
        );

        return complete;
    }
}
