/*
 * Wraps a toggle callback and forwards each Boolean to it. The captured mode decides whether an
 * analytics click event is also logged.
 */
package app.clean.task;

import com.norroro.clean.ui.activity.RemindActivity;
import app.analytics2.AnalyticsUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class NotificationToggleCallback implements Function1<Object, Object> {
    public final int mode;
    public final Function1 callback;

    public NotificationToggleCallback(Function1 callback, int mode) {
        this.mode = mode;
        this.callback = callback;
    }

    @Override
    public final Object invoke(Object value) {
        Unit result = Unit.INSTANCE;
        Function1 callback = this.callback;
        int mode = this.mode;
        // The value must be a Boolean; a null fails on unboxing with a NullPointerException before
        // the callback runs.
        Boolean enabled = (Boolean)value;
        
        switch (mode) {
            case 0:
                boolean enabled2 = enabled.booleanValue();
                int unused = RemindActivity.INITIAL_STATE;
                callback.invoke(enabled);
                break;
            default:
                enabled.booleanValue();
                callback.invoke(enabled);
                // The event is logged only after the wrapped callback returns normally.
                AnalyticsUtils.logEvent(AnalyticsUtils.analyticsInstance, "tab_clean_notification_click", null, 6);
                break;
        }
        
        return result;
    }
}
