/*
 * Runs DashboardComposables.InfoRow with the stored modifier, index, label and long value, the
 * first invoke argument cast to S.n_2, and S.d_2.X(1).
 */
package app.clean.tabs;

import app.dashboard.DashboardComposables;

public final class ToggleHandler implements p5.e_2 {
    public final int index;
    public final e0.r_2 modifier;
    public final long value;
    public final String label;
    public ToggleHandler(e0.r_2 modifier, int index, String label, long value, int i) {
        this.modifier = modifier;
        this.index = index;
        this.label = label;
        this.value = value;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        S.n_2 composer = (S.n_2) p1;
        ((Integer) p2).intValue();
        int i = S.d_2.X(1);
        // The stored fields are read on every invoke, and the order of the arguments matches the
        // constructor except that modifier comes first.
        DashboardComposables.InfoRow(modifier, index, label, value, composer, i);
        return c5.B_2.a;
    }
}
