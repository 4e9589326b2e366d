/*
 * Dispatches to one of three drawing methods of a DuplicateActivity when invoked with a composer.
 * Kind 0 draws the empty state, kind 1 shows the result dialogs, and any other kind draws the
 * summary.
 */
package app.clean.task;

import S.Composer;
import c5.Unit;
import com.norroro.clean.ui.activity.DuplicateActivity;
import p5.Function2;

public final class DuplicateActions implements Function2 {
    public final int kind;
    public final DuplicateActivity activity;

    /**
     * Only the activity and kind are stored, and every kind above 1 selects the summary branch.
     */
    public DuplicateActions(DuplicateActivity duplicateActivity, int unused, int kind) {
        this.kind = kind;
        this.activity = duplicateActivity;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Unit unit = Unit.INSTANCE;
        DuplicateActivity duplicateActivity = this.activity;
        int selected = this.kind;
        Composer composer = (Composer) composerArg;
        ((Number) changedArg).intValue();
        int initialValue = DuplicateActivity.INITIAL_VALUE;
        switch (selected) {
            case 0:
                // The flags are built from 1 alone because no change bits are captured here.
                duplicateActivity.drawEmptyState(composer, S.d_2.X(1));
                return unit;
            case 1:
                duplicateActivity.showResultDialogs(composer, S.d_2.X(1));
                return unit;
            default:
                duplicateActivity.drawSummary(composer, S.d_2.X(1));
                return unit;
        }
    }
}
