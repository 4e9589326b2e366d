/*
 * Holds a modifier, a placement id, a timeout, a scale and a callback, and forwards them with the
 * composer to m_2.a whenever it is invoked as a composable body.
 */
package app.clean.check;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class AdLoadAction implements Function2 {
   public final Modifier adRequest;
   public final String placementId;
   public final long timeoutMillis;
   public final float scale;
   public final Function0 callback;

   public AdLoadAction(Modifier adRequest, String placementId, long timeoutMillis, float scale, Function0 callback, int flags) {
      this.adRequest = adRequest;
      this.placementId = placementId;
      this.timeoutMillis = timeoutMillis;
      this.scale = scale;
      this.callback = callback;
   }

   @Override
   public final Object invoke(Object composer, Object changed) {
      // The same constant goes through S.d_2.X on every call, so the flags passed on never vary
      // with the changed argument.
      com.facebook.appevents.m_2.a(this.adRequest, this.placementId, this.timeoutMillis, this.scale, this.callback, (Composer)composer, S.d_2.X(27655));
      return Unit.INSTANCE;
   }
}
