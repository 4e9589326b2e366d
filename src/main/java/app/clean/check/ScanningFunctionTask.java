/*
 * Runs as a coroutine body for the scanning step. When isActive is true, it logs the scanning-show
 * event unless wasShown is set, then starts setupRunner with the given state on the IO dispatcher.
 * When isActive is false, it does nothing.
 */
package app.clean.check;

import androidx.compose.runtime.MutableState;

import app.adjust.EventParamFiller;
import app.analytics2.AnalyticsUtils;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;

public final class ScanningFunctionTask extends SuspendLambda implements Function2<Object, Object, Object> {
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
      kotlin.ResultKt.throwOnFailure($result);
      // Both steps depend on isActive, while wasShown only gates the analytics event, so a task
      // with both flags true still launches setup.
      if (this.isActive) {
         if (!this.wasShown) {
            AnalyticsUtils.logEvent(AnalyticsUtils.analyticsInstance, "function_scanning_show", new EventParamFiller(this.title, 10), 2);
         }

         // The new scope combines this coroutine's context with Dispatchers.IO, so setupRunner
         // runs on IO threads and is not awaited here.
         BuildersKt.launch(CoroutineScopeKt.CoroutineScope(getContext().plus(Dispatchers.getIO())), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, (scope, completion) -> SetupRunnerKt.setupRunner(this.state, completion));
      }

      return Unit.INSTANCE;
   }
}
