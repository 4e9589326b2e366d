/*
 * Click callback that always passes true to the stored callback, preceded by a side step that type
 * selects.
 */
package app.clean.check;

import app.analytics2.AnalyticsUtils;
import app.startup.ActivityTracker;
import app.cleaner.ClickEventLogger;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;

// Click handler that passes true to the callback; type 0 logs "feedback_click" first.
public final class FeedbackClickAction  implements Function0 {

    public final Function1 callback;
    public final int type;



    public FeedbackClickAction(Function1 callback, int type) {
        this.type = type;

        this.callback = callback;

    }

    public final Object invoke() {

        switch(this.type) {
            case 0:
            // Type 0 records feedback_click with a ClickEventLogger built from 16 before the
            // callback runs.
            ClickEventLogger logger = new ClickEventLogger(16);
              AnalyticsUtils.logEvent(AnalyticsUtils.analyticsInstance, "feedback_click", logger, 2);
            this.callback.invoke(true);
            return Unit.INSTANCE;

            default:
              // Any other type first clears the static ActivityTracker.sessionEnabled flag, a
              // change seen by all code that reads it.
              ActivityTracker.sessionEnabled = false;
            this.callback.invoke(true);

            return Unit.INSTANCE;
    }


    }
}
