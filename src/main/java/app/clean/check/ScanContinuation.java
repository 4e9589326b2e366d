/*
 * Stores the resume state of LauncherChannelHelper.launchAndAwait, including a Mutex and the
 * values that function keeps across suspension, so the function can continue where it stopped.
 */
package app.clean.check;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ScanContinuation extends ContinuationImpl {
   public Object L$0;
   public Object value2;
   public kotlinx.coroutines.sync.Mutex lock;
   public Object result;
   public int flags;
   public final LauncherChannelHelper this$0;

   public ScanContinuation(LauncherChannelHelper helper, Continuation completion) {
      super(completion);
      this.this$0 = helper;
   }

   @Override
   public final Object invokeSuspend(Object $result) {
      this.result = $result;
      // Marks the continuation as resumed before re-entering the suspend function.
      this.flags |= Integer.MIN_VALUE;
      // The helper captured at construction is the one re-entered, so each continuation is bound
      // to one helper.
      return this.this$0.launchAndAwait(this, null);
   }
}
