/*
 * Dispatches to one of three drawing methods of an AddWidgetTipActivity when invoked with a
 * composer. Kind 0 draws TipSecondary, kind 1 draws Placeholder, and any other kind draws
 * TipPrimary.
 */
package app.clean.task;

import S.Composer;
import c5.Unit;
import com.norroro.clean.ui.activity.AddWidgetTipActivity;
import p5.Function2;

public final class WidgetTipInvoker implements Function2 {
    public final int kind;
    public final AddWidgetTipActivity activity;

    /**
     * Only the activity and kind are stored, and every kind other than 0 or 1 selects TipPrimary.
     */
    public WidgetTipInvoker(AddWidgetTipActivity addWidgetTipActivity, int unused, int kind) {
        this.kind = kind;
        this.activity = addWidgetTipActivity;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Unit unit = Unit.INSTANCE;
        AddWidgetTipActivity addWidgetTipActivity = this.activity;
        int selected = this.kind;
        Composer composer = (Composer) composerArg;
        ((Number) changedArg).intValue();
        int defaultFlag = AddWidgetTipActivity.defaultFlag;
        switch (selected) {
            case 0:
                // The flags are built from 1 alone because this object captures no change bits.
                addWidgetTipActivity.TipSecondary(composer, S.d_2.X(1));
                return unit;
            case 1:
                addWidgetTipActivity.Placeholder(composer, S.d_2.X(1));
                return unit;
            default:
                addWidgetTipActivity.TipPrimary(composer, S.d_2.X(1));
                return unit;
        }
    }
}
