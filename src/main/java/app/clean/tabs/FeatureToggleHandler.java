/*
 * Runs DashboardComposables.MetricRow with the modifier, index, label, three long values and
 * content stored at construction. It adds the first invoke argument cast to S.n_2 and
 * S.d_2.X(196609).
 */
package app.clean.tabs;

import app.dashboard.DashboardComposables;

public final class FeatureToggleHandler implements p5.e_2 {
    public final int index;
    public final e0.r_2 modifier;
    public final long value;
    public final p5.a_2 content;
    public final String label;
    public final long value1;
    public final long value2;

    public FeatureToggleHandler(e0.r_2 modifier, int index, String label, long value,
                                long value1, long value2, p5.a_2 content, int i) {
        this.modifier = modifier;
        this.index = index;
        this.label = label;
        this.value = value;
        this.value1 = value1;
        this.value2 = value2;
        this.content = content;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        S.n_2 composer = (S.n_2) p1;
        ((Integer) p2).intValue();
        int i = S.d_2.X(196609);
        // The arguments go in constructor order except for content, which comes after the three
        // long values.
        DashboardComposables.MetricRow(modifier, index, label, value, value1, value2, content, composer, i);
        return c5.B_2.a;
    }
}
