/*
 * Runs dashboard or clean-options content for a CleanViewState. The choice depends on kind, and
 * both paths derive their last argument from index.
 */
package app.clean.tabs;

import app.clean.ui.AppHelper;

public final class CleanupHandler implements p5.e_2 {
    public final viewmodel.CleanViewState viewState;
    public final int index;
    /**
     * The value 0 selects DashboardContent, and every other value selects CleanOptionsContent.
     */
    public final int kind;
    public CleanupHandler(viewmodel.CleanViewState viewState, int index, int i) {
        this.kind = i;
        this.viewState = viewState;
        this.index = index;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        int kind = this.kind;
        S.n_2 composer = (S.n_2) p1;
        ((Integer) p2).intValue();
        switch (kind) {
            case 0:
                // index | 1 forces the lowest bit on. For example, index 4 becomes 5, while index
                // 5 stays 5.
                int i = S.d_2.X(index | 1);
                AppHelper.DashboardContent(viewState, composer, i);
                return c5.B_2.a;
            default:
                int flags = S.d_2.X(index | 1);
                AppHelper.CleanOptionsContent(viewState, composer, flags);
                return c5.B_2.a;
        }
    }
}
