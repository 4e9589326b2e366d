/*
 * Runs as a coroutine body that checks the size of a caller-supplied deque and, once the deque is
 * large enough, runs a supplied action and then empties the deque. The deque is cleared in place,
 * so every holder of the same deque sees it empty afterwards.
 */
package app.clean.check;

import kotlin.Unit;
import kotlin.collections.ArrayDeque;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class PageCacheTrimmer extends SuspendLambda implements Function2<Object, Object, Object> {
   public final ArrayDeque cache;
   public final Function0 trimAction;

   public PageCacheTrimmer(ArrayDeque cache, Function0 trimAction, Continuation $completion) {
      super(2, $completion);
      this.cache = cache;
      this.trimAction = trimAction;
   }

   @Override
   public final Continuation create(Object value, Continuation $completion) {
      return new PageCacheTrimmer(this.cache, this.trimAction, $completion);
   }

   @Override
   public final Object invoke(Object p1, Object p2) {
      ((PageCacheTrimmer)this.create(p1, (Continuation)p2)).invokeSuspend(Unit.INSTANCE);
      return Unit.INSTANCE;
   }

   @Override
   public final Object invokeSuspend(Object $result) {
      kotlin.ResultKt.throwOnFailure($result);
      // Runs the trim action and empties the cache once it holds five or more entries.
      if (this.cache.size() >= 5) {
         // The action runs before clear, so it can still see the entries. With four entries
         // nothing happens; with five or more, both steps run.
         this.trimAction.invoke();
         this.cache.clear();
      }

      return Unit.INSTANCE;
   }
}
