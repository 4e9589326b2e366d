/*
 * Runs as a coroutine body that does no work; running it only checks the resume result and returns
 * Unit. invoke builds a new instance through create and runs it at once. Because invoke passes
 * Unit as the result, throwOnFailure does not throw on that path.
 */
package app.clean.check;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class NoOpTask extends SuspendLambda implements Function2<Object, Object, Object> {
   public NoOpTask(int arity, Continuation $completion) {
      super(arity, $completion);
   }

   @Override
   public final Continuation create(Object value, Continuation $completion) {
      return new NoOpTask(2, $completion);
   }

   @Override
   public final Object invoke(Object p1, Object p2) {
      ((NoOpTask)this.create(p1, (Continuation)p2)).invokeSuspend(Unit.INSTANCE);
      return Unit.INSTANCE;
   }

   @Override
   public final Object invokeSuspend(Object $result) {
      ResultKt.throwOnFailure($result);
      return Unit.INSTANCE;
   }
}
