package app.clean.check;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Suspend block that passes the captured scope and a new DelayedFloatUpdate to A5.A_2.x. The
 * DelayedFloatUpdate is built from the captured listener, mode and callback.
 */
public final class ScanLaunchTask extends SuspendLambda implements Function2 {
   public final F5.e_2 scope;
   public final w.c_2 listener;
   public final int mode;
   public final Function0 callback;

   public ScanLaunchTask(F5.e_2 scope, w.c_2 listener, int mode, Function0 callback, Continuation $completion) {
      super(2, $completion);
      this.scope = scope;
      this.listener = listener;
      this.mode = mode;
      this.callback = callback;
   }

   @Override
   public final Continuation create(Object value, Continuation $completion) {
      return new ScanLaunchTask(this.scope, this.listener, this.mode, this.callback, $completion);
   }

   @Override
   public final Object invoke(Object p1, Object p2) {
      ((ScanLaunchTask)this.create(p1, (Continuation)p2)).invokeSuspend(Unit.INSTANCE);
      return Unit.INSTANCE;
   }

   @Override
   public final Object invokeSuspend(Object $result) {
      c5.a_2.f($result);
      // A fresh DelayedFloatUpdate with a null continuation is built on every run. The block
      // returns Unit right after this call.
      A5.A_2.x(this.scope, null, 0, new DelayedFloatUpdate(this.listener, this.mode, this.callback, null), 3);
      return Unit.INSTANCE;
   }
}
