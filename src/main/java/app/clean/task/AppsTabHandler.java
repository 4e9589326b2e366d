/*
 * Serves as a Compose restart lambda for the apps screen. On each call it casts the arguments and
 * draws one section chosen by the captured tabIndex: index 0 draws the empty state, and any other
 * value, negative ones included, draws the summary.
 */
package app.clean.task;

import com.norroro.clean.ui.activity.AppsActivity;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class AppsTabHandler implements Function2 {
    public final int tabIndex;
    public final AppsActivity activity;

    public AppsTabHandler(AppsActivity activity, int index, int tabIndex) {
        this.tabIndex = tabIndex;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        Unit result = Unit.INSTANCE;
        AppsActivity activity = this.activity;
        int tabIndex = this.tabIndex;
        Composer composer = (Composer)p0;
        int unused = ((Integer)p1).intValue();
        // The passed-on flags are derived from the constant 1, whatever mask Compose passes in.
        int flags = RecomposeScopeImplKt.updateChangedFlags(1);
        int unused2 = AppsActivity.INITIAL_VALUE;
        
        switch (tabIndex) {
            case 0:
                activity.renderEmptyState(composer, flags);
                break;
            default:
                activity.renderSummary(composer, flags);
                break;
        }
        
        return result;
    }
}
