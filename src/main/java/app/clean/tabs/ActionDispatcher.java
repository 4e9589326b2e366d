/*
 * Runs one of three screen-level content functions, chosen by kind. Each call passes the stored
 * slot and CleanViewState, plus the first invoke argument cast to S.n_2 and the result of
 * S.d_2.X(1).
 */
package app.clean.tabs;

import app.clean.ui.AppHelper;
import app.dashboard.DashboardComposables;
import app.util3.AppUtils;

public final class ActionDispatcher implements p5.e_2 {
    public final F.e_2 slot;
    public final viewmodel.CleanViewState viewState;
    /**
     * The value 0 runs AppHelper.HomeContent and 1 runs DashboardComposables.HomeScreen. Any other
     * value runs AppUtils.showMainScreen.
     */
    public final int kind;

    public ActionDispatcher(F.e_2 slot, viewmodel.CleanViewState viewState, int i, int i2) {
        this.kind = i2;
        this.slot = slot;
        this.viewState = viewState;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        switch (this.kind) {
            case 0:
                S.n_2 composer = (S.n_2) p1;
                ((Integer) p2).intValue();
                int i = S.d_2.X(1);
                F.e_2 ctx = slot;
                viewmodel.CleanViewState vmode = viewState;
                AppHelper.HomeContent(ctx, vmode, composer, i);
                return c5.B_2.a;
            case 1:
                S.n_2 composer2 = (S.n_2) p1;
                ((Integer) p2).intValue();
                int i2 = S.d_2.X(1);
                F.e_2 ctx2 = slot;
                viewmodel.CleanViewState vmode2 = viewState;
                DashboardComposables.HomeScreen(ctx2, vmode2, composer2, i2);
                return c5.B_2.a;
            default:
                S.n_2 composer3 = (S.n_2) p1;
                ((Integer) p2).intValue();
                int i3 = S.d_2.X(1);
                F.e_2 ctx3 = slot;
                viewmodel.CleanViewState vmode3 = viewState;
                AppUtils.showMainScreen(ctx3, vmode3, composer3, i3);
                return c5.B_2.a;
        }
    }
}
