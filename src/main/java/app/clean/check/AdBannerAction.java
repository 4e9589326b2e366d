/*
 * Captures thirteen values at construction and passes them to a single composable call, g_2.c,
 * each time the composer invokes this object as a two-argument function. Nothing is computed here;
 * the object only carries the arguments across recompositions.
 */
package app.clean.check;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class AdBannerAction implements Function2 {
   public final Modifier adRequest;
   public final float density;
   public final String placementId;
   public final String title;
   public final String subtitle;
   public final boolean enabled;
   public final long startTime;
   public final long endTime;
   public final int gravity;
   public final boolean visible;
   public final boolean clickable;
   public final int widthPx;
   public final int heightPx;

   /**
    * Every field is final, so any change in banner parameters needs a new instance; each argument
    * is stored unchanged.
    */
   public AdBannerAction(Modifier adRequest, float density, String placementId, String title, String subtitle, boolean enabled, long startTime, long endTime, int gravity, boolean visible, boolean clickable, int widthPx, int heightPx) {
      this.adRequest = adRequest;
      this.density = density;
      this.placementId = placementId;
      this.title = title;
      this.subtitle = subtitle;
      this.enabled = enabled;
      this.startTime = startTime;
      this.endTime = endTime;
      this.gravity = gravity;
      this.visible = visible;
      this.clickable = clickable;
      this.widthPx = widthPx;
      this.heightPx = heightPx;
   }

   @Override
   public final Object invoke(Object composer, Object changed) {
      // widthPx is OR-ed with 1 before going through S.d_2.X, so its lowest bit is always set (for
      // example 4 becomes 5), while heightPx is passed as is.
      com.facebook.appevents.g_2.c(this.adRequest, this.density, this.placementId, this.title, this.subtitle, this.enabled, this.startTime, this.endTime, this.gravity, this.visible, this.clickable, (Composer)composer, S.d_2.X(this.widthPx | 1), this.heightPx);
      return Unit.INSTANCE;
   }
}
