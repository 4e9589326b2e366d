/*
 * Replays LayoutUtils.ToggleButtonRow with a captured action, dark-theme flag and page state,
 * using the Composer supplied at invocation.
 */
package app.clean.task;

import app.functions.Function0;
import app.functions.Function2;
import app.lang.Unit;
import app.runtime.Composer;
import app.runtime.StateFactory;
import app.state.PageState;
import app.ui.LayoutUtils;

public final class ContentLambda implements Function2 {
    public final Function0 action;
    public final boolean isDarkTheme;
    public final PageState pageState;

    /**
     * The changed argument is not stored. invoke always passes updateChangedFlags(1).
     */
    public ContentLambda(Function0 action, boolean isDarkTheme, PageState pageState, int changed) {
        this.action = action;
        this.isDarkTheme = isDarkTheme;
        this.pageState = pageState;
    }

    @Override
    public final Object invoke(Object f, Object o) {
        // The Integer argument is unboxed and its value is dropped, so it must be a non-null
        // Integer.
        Composer composer = (Composer) f;
        ((Integer) o).intValue();
        LayoutUtils.ToggleButtonRow(this.action, this.isDarkTheme, this.pageState, composer, StateFactory.updateChangedFlags(1));
        return Unit.INSTANCE;
    }
}
