/*
 * Holds four strings and forwards them in a fixed order, with the composer, to i_2.f whenever it
 * is invoked as a composable body.
 */
package app.clean.check;

import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class TextEventAction implements Function2 {
   public final String first;
   public final String second;
   public final String third;
   public final String fourth;

   /**
    * The strings keep their argument order, so first through fourth reach i_2.f unchanged.
    */
   public TextEventAction(String first, int flags, String second, String third, String fourth) {
      this.first = first;
      this.second = second;
      this.third = third;
      this.fourth = fourth;
   }

   @Override
   public final Object invoke(Object composer, Object changed) {
      com.facebook.appevents.i_2.f(this.first, this.second, this.third, this.fourth, (Composer)composer, S.d_2.X(1));
      return Unit.INSTANCE;
   }
}
