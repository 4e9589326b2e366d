/*
 * Stores a kind, a name and a count, and forwards them with the composer to i_2.h each time it is
 * invoked as a composable body.
 */
package app.clean.check;

import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class EventLogAction implements Function2 {
   public final int kind;
   public final String name;
   public final int count;

   /**
    * Arguments arrive as kind, count, flags, name, but they are passed on as kind, name, count.
    */
   public EventLogAction(int kind, int count, int flags, String name) {
      this.kind = kind;
      this.name = name;
      this.count = count;
   }

   @Override
   public final Object invoke(Object composer, Object changed) {
      com.facebook.appevents.i_2.h(this.kind, this.name, this.count, (Composer)composer, S.d_2.X(1));
      return Unit.INSTANCE;
   }
}
