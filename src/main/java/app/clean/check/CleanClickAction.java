/*
 * Handles a click on the clean screen. It checks a boolean state, logs one of two analytics events
 * depending on that state, may raise the main screen's update-dialog flag, and then calls the
 * supplied completion callback. The kind field only changes the numeric variant stored in the
 * event parameters, so both branches otherwise run the same steps in the same order.
 */
package app.clean.check;

import androidx.compose.runtime.MutableState;

import app.analytics2.AnalyticsUtils;
import app.util2.AppUiUtilsKt;
import com.norroro.clean.ui.activity.MainActivity;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class CleanClickAction implements Function0 {
   // Selects which pair of event parameter variants is reported.
   public final int kind;
   public final Function0 onDone;
   public final MutableState state;
   public final String payload;
   public final long startTime;

   public CleanClickAction(Function0 onDone, MutableState state, String payload, long startTime, int kind) {
      this.kind = kind;
      this.onDone = onDone;
      this.state = state;
      this.payload = payload;
      this.startTime = startTime;
   }

   @Override
   public final Object invoke() {
      switch (this.kind) {
         case 0: {
            MutableState state = this.state;
            boolean cleaning = AppUiUtilsKt.getBooleanState(state);
            AnalyticsUtils analytics = AnalyticsUtils.analyticsInstance;
            String tag = this.payload;
            long start = this.startTime;
            // With kind 0, a true state logs the cleaning-click event with variant 0 and a false
            // state logs the end-click event with variant 1; the default branch uses 2 and 3
            // instead.
            if (cleaning) {
               AnalyticsUtils.logEvent(analytics, "function_cleaning_click", new ClickEventParams(tag, start, 0), 2);
            } else {
               AnalyticsUtils.logEvent(analytics, "function_clean_end_click", new ClickEventParams(tag, start, 1), 2);
            }

            // The dialog flag is set only when the state value is false, and this happens before
            // onDone runs, so the callback already sees the flag raised.
            if (!(Boolean)state.getValue()) {
               MainActivity.Companion.getShowUpdateDialog().setValue(Boolean.TRUE);
            }

            this.onDone.invoke();
            return Unit.INSTANCE;
         }
         default: {
            MutableState state = this.state;
            boolean cleaning = AppUiUtilsKt.getBooleanState(state);
            AnalyticsUtils analytics = AnalyticsUtils.analyticsInstance;
            String tag = this.payload;
            long start = this.startTime;
            if (cleaning) {
               AnalyticsUtils.logEvent(analytics, "function_cleaning_click", new ClickEventParams(tag, start, 2), 2);
            } else {
               AnalyticsUtils.logEvent(analytics, "function_clean_end_click", new ClickEventParams(tag, start, 3), 2);
            }

            if (!(Boolean)state.getValue()) {
               MainActivity.Companion.getShowUpdateDialog().setValue(Boolean.TRUE);
            }

            this.onDone.invoke();
            return Unit.INSTANCE;
         }
      }
   }
}
