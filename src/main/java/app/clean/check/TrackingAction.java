/*
 * Stores one float and passes it with the composer to i_2.g when kind is 0, or to g_2.d for any
 * other kind.
 */
package app.clean.check;

import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class TrackingAction implements Function2 {
   // Selects which composable is rendered.
   public final int kind;
   public final float value;

   /**
    * kind is stored as given, so any nonzero value, even a negative one, takes the second branch.
    */
   public TrackingAction(float value, int flags, int kind) {
      this.kind = kind;
      this.value = value;
   }

   @Override
   public final Object invoke(Object composer, Object changed) {
      switch (this.kind) {
         case 0:
            com.facebook.appevents.i_2.g(this.value, (Composer)composer, S.d_2.X(1));
            return Unit.INSTANCE;
         default:
            com.facebook.appevents.g_2.d(this.value, (Composer)composer, S.d_2.X(1));
            return Unit.INSTANCE;
      }
   }
}
