/*
 * Draws one section of a MediaActivity from a Composer callback, chosen by kind. Kind 0 draws the
 * type tabs, kind 1 the summary header and any other value the dialogs. Every branch passes
 * updateChangedFlags(1), computed once before the switch.
 */
package app.clean.task;

import com.norroro.clean.ui.activity.MediaActivity;
import compose.Composer;
import compose.StateFactory;
import functions.Function2;
import lang.Unit;

public final class MediaActivityAction implements Function2 {
    public final int kind;
    public final MediaActivity activity;

    public MediaActivityAction(MediaActivity mediaActivity, int i, int i2) {
        // kind is taken from the third constructor argument.
        this.kind = i2;
        this.activity = mediaActivity;
    }

    @Override // functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Unit unit = Unit.INSTANCE;
        MediaActivity mediaActivity = this.activity;
        int i = this.kind;
        Composer composer = (Composer) obj;
        ((Number) obj2).intValue();
        int i2 = MediaActivity.defaultFilter;
        int updateChangedFlags = StateFactory.updateChangedFlags(1);
        switch (i) {
            case 0:
                mediaActivity.showTypeTabs(composer, updateChangedFlags);
                return unit;
            case 1:
                mediaActivity.showSummaryHeader(composer, updateChangedFlags);
                return unit;
            default:
                mediaActivity.showDialogs(composer, updateChangedFlags);
                return unit;
        }
    }
}
