/*
 * Composable content callback that draws one part of CleanerActivity chosen by mode: 0 the item
 * list, 1 the progress view, anything else the empty view, returning B_2.a in every case.
 */
package app.cleaner;

import c5.B_2;

import com.norroro.clean.ui.activity.notify.CleanerActivity;

public final class CleanerStateAction implements p5.e_2 {
    public final CleanerActivity activity;
    public final int mode;

    public CleanerStateAction(CleanerActivity cleanerActivity, int type, int count) {
        this.mode = count;
        this.activity = cleanerActivity;
    }

    @Override
    public final Object invoke(Object composer, Object i) {
        B_2 unit = B_2.a;
        CleanerActivity cleanerActivity = this.activity;
        int mode = this.mode;
        S.n_2 composer2 = (S.n_2) composer;
        ((Integer) i).getClass();
        int i2 = CleanerActivity.ZERO_INDEX;
        switch (mode) {
            case 0:
                cleanerActivity.ItemList(composer2, S.d_2.X(1));
                return unit;
            case 1:
                cleanerActivity.ShowProgress(composer2, S.d_2.X(1));
                return unit;
            default:
                cleanerActivity.EmptyView(composer2, S.d_2.X(1));
                return unit;
        }
    }
}
