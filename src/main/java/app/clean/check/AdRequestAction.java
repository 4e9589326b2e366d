/*
 * Bundles a modifier, a placement id, a timeout, a retry count, an optional Integer and two
 * callbacks, and renders them through AppHelper.SectionHeader on each composer invocation. The
 * success and failure callbacks are handed over unchanged, so SectionHeader decides which one runs
 * and when.
 */
package app.clean.check;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import app.clean.ui.AppHelper;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class AdRequestAction implements Function2 {
   public final Modifier adRequest;
   public final String placementId;
   public final long timeoutMillis;
   public final int retryCount;
   /**
    * Boxed Integer, so it may be null; it is forwarded to SectionHeader as is.
    */
   public final Integer extra;
   public final Function0 onSuccess;
   public final Function0 onFailure;
   public final int widthPx;
   public final int heightPx;

   public AdRequestAction(Modifier adRequest, String placementId, long timeoutMillis, int retryCount, Integer extra, Function0 onSuccess, Function0 onFailure, int widthPx, int heightPx) {
      this.adRequest = adRequest;
      this.placementId = placementId;
      this.timeoutMillis = timeoutMillis;
      this.retryCount = retryCount;
      this.extra = extra;
      this.onSuccess = onSuccess;
      this.onFailure = onFailure;
      this.widthPx = widthPx;
      this.heightPx = heightPx;
   }

   @Override
   public final Object invoke(Object composer, Object changed) {
      // widthPx has its low bit forced on before S.d_2.X (for example 6 becomes 7), while heightPx
      // is passed unchanged as the last argument.
      AppHelper.SectionHeader(this.adRequest, this.placementId, this.timeoutMillis, this.retryCount, this.extra, this.onSuccess, this.onFailure, (Composer)composer, S.d_2.X(this.widthPx | 1), this.heightPx);
      return Unit.INSTANCE;
   }
}
