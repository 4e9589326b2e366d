/*
 * Stores a width and a height, and passes them with the composer to i_2.i whenever it is invoked.
 * Both fields are final, so a size change needs a new instance.
 */
package app.clean.check;

import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class SizeEventAction implements Function2 {
   public final float width;
   public final float height;

   public SizeEventAction(int flags, float width, float height) {
      this.width = width;
      this.height = height;
   }

   @Override
   public final Object invoke(Object composer, Object changed) {
      com.facebook.appevents.i_2.i(this.width, this.height, (Composer)composer, S.d_2.X(1));
      return Unit.INSTANCE;
   }
}
