/*
 * Wraps an action together with a boolean MutableState that it either reads or clears, so the
 * caller's composable sees any change.
 */
package app.clean.check;

import app.analytics2.AnalyticsUtils;
import app.cleaner.ClickEventLogger;
import androidx.compose.runtime.MutableState;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

// Runs the action; type 0 logs a click first when not visible, other types then hide it.
public final class DismissAction implements Function0<Unit> {
    public final int type;
    public final Function0 action;
    public final MutableState visible;

    public DismissAction(Function0 action , MutableState visible, int type) {
        super();
        this.type = type;
        this.action = action;
        this.visible = visible;

    }

    @Override
    public final Unit invoke() {
        switch(this.type ) {
            case 0:
                // The state must hold a non-null Boolean; unboxing null would throw
                // NullPointerException before the action runs.
                Object value = this.visible.getValue();
                boolean isVisible   = (boolean)value;
                // The click event is logged only while the state is false; when the state is true,
                // the action runs without logging.
                if(isVisible ==false){

                    ClickEventLogger logger = new ClickEventLogger(11);
                    AnalyticsUtils.logEvent(AnalyticsUtils.analyticsInstance, "function_noticeclean_clean_end_click", logger, 2);
                }

                this.action.invoke();
                return Unit.INSTANCE;

            default:

                // The action runs before the state is cleared, so it still sees the previous
                // value.
                this.action.invoke();
                this.visible.setValue((boolean)false);
                return Unit.INSTANCE;


        }



    }
}
