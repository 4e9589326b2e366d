/*
 * Draws one part of the large files screen from a Composer callback. Kind 0 renders the scan
 * status and any other kind renders the file groups. invoke casts its first argument to the
 * Composer and reads the second as a Number.
 */
package app.clean.task;

import com.norroro.clean.ui.activity.LargeFilesActivity;
import compose.Composer;
import compose.StateFactory;
import functions.Function2;
import lang.Unit;

public final class LargeFilesItemAction implements Function2 {
    public final int kind;
    public final LargeFilesActivity activity;

    public LargeFilesItemAction(LargeFilesActivity largeFilesActivity, int i, int i2) {
        // kind comes from the third constructor argument.
        this.kind = i2;
        this.activity = largeFilesActivity;
    }

    @Override // functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Unit unit = Unit.INSTANCE;
        LargeFilesActivity largeFilesActivity = this.activity;
        int i = this.kind;
        Composer composer = (Composer) obj;
        ((Number) obj2).intValue();
        int i2 = LargeFilesActivity.category;
        // Computed once before the switch, so both branches pass the same changed flags.
        int updateChangedFlags = StateFactory.updateChangedFlags(1);
        switch (i) {
            case 0:
                largeFilesActivity.renderScanStatus(composer, updateChangedFlags);
                return unit;
            default:
                largeFilesActivity.renderFileGroups(composer, updateChangedFlags);
                return unit;
        }
    }
}
