/*
 * Carries a name, a time in milliseconds, a flag and an extra string into
 * AppUiUtilsKt.ShowResultScreen whenever the composer invokes it.
 */
package app.clean.check;

import androidx.compose.runtime.Composer;

import app.util2.AppUiUtilsKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class PermissionEventAction implements Function2 {
   public final String name;
   public final long timeMillis;
   public final boolean flag;
   public final String extra;

   /**
    * The constructor order differs from the call order: time comes first here but second in
    * ShowResultScreen, after the name.
    */
   public PermissionEventAction(long timeMillis, int flags, boolean flag, String name, String extra) {
      this.name = name;
      this.timeMillis = timeMillis;
      this.flag = flag;
      this.extra = extra;
   }

   @Override
   public final Object invoke(Object composer, Object changed) {
      AppUiUtilsKt.ShowResultScreen(this.name, this.timeMillis, this.flag, this.extra, (Composer)composer, S.d_2.X(1));
      return Unit.INSTANCE;
   }
}
