package app.clean.check;

import androidx.compose.runtime.MutableState;

import app.adjust.EventParamFiller;
import app.analytics2.AnalyticsUtils;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class ScanningFunctionTask extends SuspendLambda implements Function2 {
   public final boolean isActive;
   public final boolean wasShown;
   public final String title;
   public final MutableState state;

   public ScanningFunctionTask(boolean isActive, boolean wasShown, String title, MutableState state, Continuation $completion) {
      super(2, $completion);
      this.isActive = isActive;
      this.wasShown = wasShown;
      this.title = title;
      this.state = state;
   }

   @Override
   public final Continuation create(Object value, Continuation $completion) {
      return new ScanningFunctionTask(this.isActive, this.wasShown, this.title, this.state, $completion);
   }

   @Override
   public final Object invoke(Object p1, Object p2) {
      ((ScanningFunctionTask)this.create(p1, (Continuation)p2)).invokeSuspend(Unit.INSTANCE);
      return Unit.INSTANCE;
   }

   @Override
   public final Object invokeSuspend(Object $result) {
      c5.a_2.f($result);
      // Nothing happens unless isActive is true.
      if (this.isActive) {
         if (!this.wasShown) {
            // The show event, tagged with the title, is logged only when wasShown is false.
            AnalyticsUtils.trackEventDefaults$default(AnalyticsUtils.analyticsInstance, "function_scanning_show", new EventParamFiller(this.title, 10), 2);
         }

         // A new SetupRunner on the captured state is handed off whenever isActive holds, whether
         // or not the event was logged.
         A5.A_2.x(A5.A_2.c(A5.J_2.b), null, 0, new SetupRunner(this.state, null), 3);
      }

      return Unit.INSTANCE;
   }
}
