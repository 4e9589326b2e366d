/*
 * A two-argument Compose callback whose drawing is fixed by the constructor that built it. The
 * five-argument constructor sets kind 0, so invoke calls MediaActivity.showTabItem with the flag,
 * label and click callback. The six-argument constructor sets kind 1, so invoke calls
 * ButtonRow.drawButtonRow with the index, flag, MediaBean and two callbacks. target and extra hold
 * different types for each kind, and invoke casts them to match.
 */
package app.clean.task;

import app.compose.ButtonRow;
import app.media.MediaBean;
import c5.Unit;
import com.norroro.clean.ui.activity.MediaActivity;
import p5.Function0;
import p5.Function2;
import S.Composer;

public final class SuspendAction implements Function2 {
    public final int kind; // 0=showTab, 1=drawButtonRow
    public final int index;
    public final boolean flag;
    public final Object target;
    public final Function0 callback;
    public final Object extra;

    public SuspendAction(MediaActivity activity, boolean showLabel, String label, Function0 onClick, int icon) {
        this.kind = 0; // showTabItem
        this.target = activity;
        this.flag = showLabel;
        this.extra = label;
        this.callback = onClick;
        // For kind 0 the icon value is stored in index, and invoke ORs it with 1.
        this.index = icon;
    }

    public SuspendAction(int scale, boolean exposure, MediaBean item, Function0 onShare, Function0 onUndo, int flags) {
        // kind 1: drawButtonRow
        this.kind = 1;
        this.index = scale;
        this.flag = exposure;
        this.target = item;
        this.callback = onShare;
        this.extra = onUndo;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        Composer composer2 = (Composer) composer;
        Unit finish = Unit.INSTANCE;
        if (kind == 0) {
                // The lowest bit is forced on before S.d_2.X: an icon value of 4 gives 5, while 3
                // stays 3.
                int latch = S.d_2.X(1 | index);
                ((MediaActivity) target).showTabItem(flag, (String) extra, callback, composer2, latch);
        } else {
                int latch = S.d_2.X(1);
                ButtonRow.drawButtonRow(index, flag, (MediaBean) target, callback, (Function0) extra, composer2, latch);
        }
        return finish;
    }
}
