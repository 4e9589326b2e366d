/*
 * Runs as a coroutine body that asks RecommendManager to show its recommendation for the given
 * context, and hands it four reset actions, one per state holder. Each LargeFilesFlagReset pairs
 * one MutableState with a distinct number, 12 through 15 in order. create copies the context and
 * all four states into each fresh instance, and invoke runs that instance at once.
 */
package app.clean.check;

import android.content.Context;

import androidx.compose.runtime.MutableState;

import app.analytics2.RecommendManager;
import app.clean.task.LargeFilesFlagReset;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class StartupPermissionSetup extends SuspendLambda implements Function2 {
   public final Context appContext;
   public final MutableState firstState;
   public final MutableState secondState;
   public final MutableState thirdState;
   public final MutableState fourthState;

   public StartupPermissionSetup(Context appContext, MutableState firstState, MutableState secondState, MutableState thirdState, MutableState fourthState, Continuation $completion) {
      super(2, $completion);
      this.appContext = appContext;
      this.firstState = firstState;
      this.secondState = secondState;
      this.thirdState = thirdState;
      this.fourthState = fourthState;
   }

   @Override
   public final Continuation create(Object value, Continuation $completion) {
      return new StartupPermissionSetup(this.appContext, this.firstState, this.secondState, this.thirdState, this.fourthState, $completion);
   }

   @Override
   public final Object invoke(Object p1, Object p2) {
      ((StartupPermissionSetup)this.create(p1, (Continuation)p2)).invokeSuspend(Unit.INSTANCE);
      return Unit.INSTANCE;
   }

   @Override
   public final Object invokeSuspend(Object $result) {
      // The resume result goes to c5.a_2.f before the call below, so showRecommend runs only if
      // that returns normally.
      c5.a_2.f($result);
      RecommendManager.INSTANCE.showRecommend(this.appContext, new LargeFilesFlagReset(this.firstState, 12), new LargeFilesFlagReset(this.secondState, 13), new LargeFilesFlagReset(this.thirdState, 14), new LargeFilesFlagReset(this.fourthState, 15));
      return Unit.INSTANCE;
   }
}
