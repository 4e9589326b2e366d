/*
 * Keeps a flag, a count and a modifier, and passes all three, followed by the composer, to x_2.a
 * every time the composer invokes it.
 */
package app.clean.check;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class InternalEventAction implements Function2 {
   public final boolean enabled;
   public final int count;
   public final Modifier adRequest;

   public InternalEventAction(boolean enabled, int count, Modifier adRequest, int flags) {
      this.enabled = enabled;
      this.count = count;
      this.adRequest = adRequest;
   }

   @Override
   public final Object invoke(Object composer, Object changed) {
      // The changed argument is not forwarded; the constant 1 goes through S.d_2.X instead.
      com.facebook.internal.x_2.a(this.enabled, this.count, this.adRequest, (Composer)composer, S.d_2.X(1));
      return Unit.INSTANCE;
   }
}
