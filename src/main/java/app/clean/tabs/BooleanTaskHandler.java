/*
 * Runs AppHelper.TabCleanTipsSwitch with the stored enabled flag and callback, the first invoke
 * argument cast to S.n_2, and S.d_2.X(49).
 */
package app.clean.tabs;

import app.clean.ui.AppHelper;

public final class BooleanTaskHandler implements p5.e_2 {
    public final p5.c_2 callback;
    public final boolean enabled;
    public BooleanTaskHandler(boolean enabled, p5.c_2 callback, int i) {
        this.enabled = enabled;
        this.callback = callback;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        S.n_2 composer = (S.n_2) p1;
        ((Integer) p2).intValue();
        int i = S.d_2.X(49);
        AppHelper.TabCleanTipsSwitch(enabled , callback , composer , i);
        return c5.B_2.a;
    }
}
