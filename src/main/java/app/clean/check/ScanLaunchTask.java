/*
 * Runs as a coroutine body that starts one new child coroutine in the captured scope and returns
 * at once without waiting for it. The child is a DelayedFloatUpdate built from the same
 * Animatable, mode and callback, so those three values pass through unchanged. create copies all
 * four captured values into each fresh instance.
 */
package app.clean.check;

import androidx.compose.animation.core.Animatable;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function0;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;

public final class ScanLaunchTask extends SuspendLambda implements Function2<Object, Object, Object> {
   public final CoroutineScope scope;
   public final Animatable listener;
   public final int mode;
   public final Function0 callback;

   public ScanLaunchTask(CoroutineScope scope, Animatable listener, int mode, Function0 callback, Continuation $completion) {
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
      kotlin.ResultKt.throwOnFailure($result);
      // Because launch is not awaited, this body completes before the update runs; cancelling the
      // scope stops the update without affecting this return.
      BuildersKt.launch(this.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new DelayedFloatUpdate(this.listener, this.mode, this.callback, null));
      return Unit.INSTANCE;
   }
}
