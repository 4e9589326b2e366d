/*
 * Runs as a coroutine body that holds an Android context and passes that context, plus the
 * context's class name, to StoragePermissions.launchAppAndBringToFront. create copies the captured
 * context into a fresh instance for each run, and invoke builds that instance and runs its body at
 * once.
 */
package app.clean.check;

import android.content.Context;

import app.permission.StoragePermissions;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class ContextLogTask extends SuspendLambda implements Function2<Object, Object, Object> {
   public final Context context;

   public ContextLogTask(Context context, Continuation $completion) {
      super(2, $completion);
      this.context = context;
   }

   @Override
   public final Continuation create(Object value, Continuation $completion) {
      return new ContextLogTask(this.context, $completion);
   }

   @Override
   public final Object invoke(Object p1, Object p2) {
      ((ContextLogTask)this.create(p1, (Continuation)p2)).invokeSuspend(Unit.INSTANCE);
      return Unit.INSTANCE;
   }

   @Override
   public final Object invokeSuspend(Object $result) {
      // Rethrows a failed resume result before any work starts.
      kotlin.ResultKt.throwOnFailure($result);
      StoragePermissions.launchAppAndBringToFront(this.context, this.context.getClass().getName());
      return Unit.INSTANCE;
   }
}
