/*
 * Acts as a Compose restart lambda for the reminder screen, drawing one section picked by the
 * captured tabIndex on each call. Indexes 0 to 3 map to the permission section, the reminder
 * cards, the info view and the banner ad. Every other value, such as 4 or -1, draws the cleaner
 * section.
 */
package app.clean.task;

import com.norroro.clean.ui.activity.RemindActivity;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class RemindTabHandler implements Function2 {
    public final int tabIndex;
    public final RemindActivity activity;

    public RemindTabHandler(RemindActivity activity, int index, int tabIndex) {
        this.tabIndex = tabIndex;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        Unit result = Unit.INSTANCE;
        RemindActivity activity = this.activity;
        int tabIndex = this.tabIndex;
        Composer composer = (Composer)p0;
        int unused = ((Integer)p1).intValue();
        // The flags passed to each section come from the constant 1, whatever mask Compose passes
        // in.
        int flags = RecomposeScopeImplKt.updateChangedFlags(1);
        int unused2 = RemindActivity.INITIAL_STATE;
        
        switch (tabIndex) {
            case 0:
                activity.renderPermissionSection(composer, flags);
                break;
            case 1:
                activity.renderReminderCards(composer, flags);
                break;
            case 2:
                activity.renderInfoView(composer, flags);
                break;
            case 3:
                activity.renderBannerAd(composer, flags);
                break;
            default:
                activity.renderCleanerSection(composer, flags);
                break;
        }
        
        return result;
    }
}
