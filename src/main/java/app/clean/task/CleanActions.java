/*
 * Dispatches to one of three drawing methods of a CleanActivity when invoked with a composer. Kind
 * 0 draws the storage card, kind 1 draws the main content, and any other kind draws the dialogs.
 */
package app.clean.task;

import S.Composer;
import c5.Unit;
import com.norroro.clean.ui.activity.CleanActivity;
import p5.Function2;

public final class CleanActions implements Function2 {
    public final int kind;
    public final CleanActivity activity;

    /**
     * Only the activity and kind are kept, and any kind above 1 selects the dialogs branch.
     */
    public CleanActions(CleanActivity cleanActivity, int unused, int kind) {
        this.kind = kind;
        this.activity = cleanActivity;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Unit unit = Unit.INSTANCE;
        CleanActivity cleanActivity = this.activity;
        int selected = this.kind;
        Composer composer = (Composer) composerArg;
        ((Number) changedArg).intValue();
        boolean cleanFlag = CleanActivity.cleanFlag;
        switch (selected) {
            case 0:
                // The flags are built from 1 alone because this object captures no change bits of
                // its own.
                cleanActivity.drawStorageCard(composer, S.d_2.X(1));
                return unit;
            case 1:
                cleanActivity.drawMainContent(composer, S.d_2.X(1));
                return unit;
            default:
                cleanActivity.drawDialogs(composer, S.d_2.X(1));
                return unit;
        }
    }
}
