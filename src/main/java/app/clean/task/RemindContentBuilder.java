/*
 * Captures everything needed to draw one reminder row. When Compose calls it with a Composer, it
 * hands these values on to the activity's renderReminderItem. Because every field is final, each
 * call draws the row from the same captured values.
 */
package app.clean.task;

import com.norroro.clean.ui.activity.RemindActivity;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class RemindContentBuilder implements Function2 {
    public final int titleRes;
    public final RemindActivity activity;
    public final int flags;
    public final String title;
    public final String subtitle;
    public final boolean enabled;
    public final Function1 onToggle;

    /**
     * flags is stored unchanged and has 1 ORed into it at each call; titleRes, title, subtitle,
     * enabled and onToggle pass through as given.
     */
    public RemindContentBuilder(RemindActivity activity, int titleRes, String title, String subtitle, boolean enabled, Function1 onToggle, int flags) {
        this.activity = activity;
        this.titleRes = titleRes;
        this.title = title;
        this.subtitle = subtitle;
        this.enabled = enabled;
        this.onToggle = onToggle;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        Composer composer = (Composer)p0;
        int unused = ((Integer)p1).intValue();
        // The incoming mask is read, but the flags passed on depend only on the captured value
        // with bit 0 set.
        int changedFlags = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
        int unused2 = RemindActivity.INITIAL_STATE;
        RemindActivity activity = this.activity;
        int titleRes = this.titleRes;
        String title = this.title;
        String subtitle = this.subtitle;
        boolean enabled = this.enabled;
        Function1 onToggle = this.onToggle;
        
        activity.renderReminderItem(titleRes, title, subtitle, enabled, onToggle, composer, changedFlags);
        return Unit.INSTANCE;
    }
}
