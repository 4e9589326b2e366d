/*
 * Wraps a modifier, a name and a callback so the composer can call them as a two-argument
 * composable body, and forwards all three plus the composer to one of two targets. A kind of 0
 * goes to m_2.b, and any other value goes to LayoutUtils.ClickableRow.
 */
package app.clean.check;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import app.ui.LayoutUtils;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ActionDispatcher2 implements Function2 {
   // Selects which composable is rendered.
   public final int kind;
   public final Modifier adRequest;
   public final String name;
   public final Function0 callback;

   public ActionDispatcher2(Modifier adRequest, String name, Function0 callback, int flags, int kind) {
      this.kind = kind;
      this.adRequest = adRequest;
      this.name = name;
      this.callback = callback;
   }

   @Override
   public final Object invoke(Object composer, Object changed) {
      // Both branches pass the same constant flags, so the result depends only on kind and the
      // three stored values.
      switch (this.kind) {
         case 0:
            com.facebook.appevents.m_2.b(this.adRequest, this.name, this.callback, (Composer)composer, S.d_2.X(1));
            return Unit.INSTANCE;
         default:
            LayoutUtils.ClickableRow(this.adRequest, this.name, this.callback, (Composer)composer, S.d_2.X(1));
            return Unit.INSTANCE;
      }
   }
}
