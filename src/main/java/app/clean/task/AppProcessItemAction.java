/*
 * Redraws one item of an AppProcessActivity from inside a Composer callback. invoke casts its
 * first argument to the Composer and hands the stored Modifier, float offset and flags to
 * drawItem.
 */
package app.clean.task;

import com.norroro.clean.ui.activity.AppProcessActivity;
import compose.Composer;
import compose.StateFactory;
import functions.Function2;
import lang.Unit;
import ui.Modifier;

public final class AppProcessItemAction implements Function2 {
    public final AppProcessActivity activity;
    public final Modifier item;
    public final float offset;
    public final int flags;

    public AppProcessItemAction(AppProcessActivity appProcessActivity, Modifier modifier, float f, int i) {
        this.activity = appProcessActivity;
        this.item = modifier;
        this.offset = f;
        this.flags = i;
    }

    @Override // functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Number) obj2).intValue();
        boolean showing = AppProcessActivity.isShowing;
        // Bit 1 is forced on before updateChangedFlags, so stored flags of 6 are passed to it as
        // 7.
        this.activity.drawItem(this.item, this.offset, composer, StateFactory.updateChangedFlags(this.flags | 1));
        return Unit.INSTANCE;
    }
}
