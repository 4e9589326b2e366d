/*
 * Holds a time, a name and one payload whose type depends on which constructor built the object.
 * invoke casts the payload back to that type and calls the matching composable.
 */
package app.clean.check;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import app.clean.ui.AppHelper;
import app.util2.AppUiUtilsKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class DeferredLogAction implements Function2 {
   // Selects which composable is rendered.
   public final int kind;
   public final long time;
   public final String name;
   public final Object payload;

   /**
    * Sets kind 0, so the payload is a Function0 and invoke goes to ShowCleanAnimation.
    */
   public DeferredLogAction(long time, String name, Function0 payload, int flags) {
      this.kind = 0;
      this.time = time;
      this.name = name;
      this.payload = payload;
   }

   @Override
   public final Object invoke(Object composer, Object changed) {
      switch (this.kind) {
         case 0:
            AppUiUtilsKt.ShowCleanAnimation(this.time, this.name, (Function0)this.payload, (Composer)composer, S.d_2.X(1));
            return Unit.INSTANCE;
         default:
            AppHelper.captionText((Modifier)this.payload, this.name, this.time, (Composer)composer, S.d_2.X(385));
            return Unit.INSTANCE;
      }
   }

   /**
    * Sets kind 1, so the payload is a Modifier and invoke goes to AppHelper.captionText, with the
    * arguments in modifier, name, time order.
    */
   public DeferredLogAction(Modifier payload, String name, long time, int flags) {
      this.kind = 1;
      this.payload = payload;
      this.name = name;
      this.time = time;
   }
}
