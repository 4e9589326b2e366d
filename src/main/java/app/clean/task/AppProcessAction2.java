/*
 * Acts as a two-argument Compose callback that redraws part of an AppProcessActivity with the
 * composer it receives: index 0 draws the page and any other index draws the header.
 */
package app.clean.task;

import c5.Unit;
import com.norroro.clean.ui.activity.AppProcessActivity;
import p5.Function2;
import S.Composer;

public final class AppProcessAction2 implements Function2 {

    public final int index;

    public final AppProcessActivity activity;

    public AppProcessAction2(AppProcessActivity appProcessActivity, int unused, int index) {
        this.index = index;
        this.activity = appProcessActivity;
    }

    @Override
    public final Object invoke(Object value, Object changed) {
        Composer composer = (Composer) value;
        ((Number) changed).intValue();
        Unit last = Unit.INSTANCE;
        switch (this.index) {
            case 0:
                this.activity.renderPage(composer, S.d_2.X(1));
                return last;
            default:
                this.activity.renderHeader(composer, S.d_2.X(1));
                return last;
        }
    }
}
