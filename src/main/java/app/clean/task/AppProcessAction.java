/*
 * Adapts a two-argument Composer callback to one of two drawing calls, chosen by which constructor
 * built it. An activity-built instance redraws that AppProcessActivity's content with the stored
 * flags. A Function1-built instance renders the notification permission request with that
 * function. invoke reads its second argument as a Number but passes only the stored flags on.
 */
package app.clean.task;

import com.norroro.clean.ui.activity.AppProcessActivity;
import app.clean.ui.PermissionDialogs;
import compose.Composer;
import compose.StateFactory;
import functions.Function1;
import functions.Function2;
import lang.Unit;

public final class AppProcessAction implements Function2 {
    /**
     * 0 when built with an activity and 1 when built with a Function1; invoke switches on it.
     */
    public final int kind;
    public final Object target;
    public final int flags;

    public AppProcessAction(Function1 function1, int i, int i2) {
        this.kind = 1;
        this.target = function1;
        this.flags = i2;
    }

    public AppProcessAction(AppProcessActivity appProcessActivity, int i) {
        this.kind = 0;
        this.target = appProcessActivity;
        this.flags = i;
    }

    @Override // functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Unit unit = Unit.INSTANCE;
        int i = this.flags;
        Object obj3 = this.target;
        int i2 = this.kind;
        Composer composer = (Composer) obj;
        ((Number) obj2).intValue();
        switch (i2) {
            case 0:
                boolean showing = AppProcessActivity.isShowing;
                ((AppProcessActivity) obj3).drawContent(composer, StateFactory.updateChangedFlags(i | 1));
                return unit;
            default:
                // Unlike case 0, updateChangedFlags(1) goes in as the change flags and the stored
                // flags go in unchanged as the last argument.
                PermissionDialogs.NotificationPermissionRequest((Function1) obj3, composer, StateFactory.updateChangedFlags(1), i);
                return unit;
        }
    }
}
