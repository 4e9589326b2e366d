/*
 * Supplies composable content for the uninstall screen, choosing one section by index. 0 renders
 * showHeader, 1 renders showList, and any other value renders showFooter. The first argument is
 * cast to the composer type before dispatch, and invoke returns Unit in every case.
 */
package app.clean.task;

import com.norroro.clean.ui.activity.UninstallActivity;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class UninstallActionHandler implements Function2 {
    public final int index;
    public final UninstallActivity activity;

    /**
     * As in the other handlers here, the middle int is dropped and i2 alone selects the section.
     */
    public UninstallActionHandler(UninstallActivity uninstallActivity, int i, int i2) {
        index = i2;
        activity = uninstallActivity;
    }

    public final Object invoke(Object scopedState2, Object obj) {
        Unit loggedEvent = Unit.INSTANCE;
        UninstallActivity activity = this.activity;
        final int i = index;
        final S.n_2 composer = (S.n_2) scopedState2;
        int defaultIndex = UninstallActivity.defaultIndex;

        switch (i) {
            case 0:
                activity.showHeader(composer, S.d_2.X(1));
                break;
            case 1:
                activity.showList(composer, S.d_2.X(1));
                break;
            default:
                activity.showFooter(composer, S.d_2.X(1));
                break;
        }
        return loggedEvent;
    }
}
