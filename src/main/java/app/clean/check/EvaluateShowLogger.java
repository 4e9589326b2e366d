/*
 * Runs as a coroutine body that logs the "evaluate_show" analytics event with no parameters each
 * time it runs. invoke creates a fresh instance through create and runs its body right away, so
 * each call logs exactly one event.
 */
package app.clean.check;

import app.analytics2.AnalyticsUtils;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class EvaluateShowLogger extends SuspendLambda implements Function2<Object, Object, Object> {
   public EvaluateShowLogger(int arity, Continuation $completion) {
      super(arity, $completion);
   }

   @Override
   public final Continuation create(Object value, Continuation $completion) {
      return new EvaluateShowLogger(2, $completion);
   }

   @Override
   public final Object invoke(Object p1, Object p2) {
      ((EvaluateShowLogger)this.create(p1, (Continuation)p2)).invokeSuspend(Unit.INSTANCE);
      return Unit.INSTANCE;
   }

   @Override
   public final Object invokeSuspend(Object $result) {
      // If the result holds a failure it is rethrown here, and no event is logged.
      kotlin.ResultKt.throwOnFailure($result);
      AnalyticsUtils.logEvent(AnalyticsUtils.analyticsInstance, "evaluate_show", null, 6);
      return Unit.INSTANCE;
   }
}
