/*
 * Provides one stateless composable body, shared through the INSTANCE singleton, that looks up a
 * string resource and passes it, with a fixed long constant, to P.I0_2.b.
 */
package app.clean.check;

import androidx.compose.runtime.Composer;

import app.util.AppUtils;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ContentLambda implements Function2 {
   public static final ContentLambda INSTANCE = new ContentLambda();

   @Override
   public final Object invoke(Object composerArg, Object changed) {
      Composer $composer = (Composer)composerArg;
      S.r_2 composerImpl;
      // Skips the text when nothing changed and the composer may skip.
      if ((((Number)changed).intValue() & 3) == 2 && (composerImpl = (S.r_2)$composer).B()) {
         composerImpl.P();
      } else {
         // The resource id and the constants are fixed, so each call produces the same output;
         // most of the remaining arguments are null, zero or false.
         P.I0_2.b(AppUtils.getStringResource($composer, 2131689667), null, l0.O_2.d(4288522685L), com.facebook.appevents.m_2.s(14), null, null, 0L, null, null, 0L, 0, false, 0, 0, null, $composer, 3456, 0, 131058);
      }

      return Unit.INSTANCE;
   }
}
