/*
 * Carries two ints, two strings and a payload, and renders one of three composables chosen by the
 * constructor that built the object. The payload's type is tied to kind: a Function0 for kinds 0
 * and 1, and a SpeedTestActivity for kind 2, whose row method is called on it.
 */
package app.clean.check;

import androidx.compose.runtime.Composer;

import app.clean.ui.AppHelper;
import app.ui.LayoutUtils;
import com.norroro.clean.ui.activity.SpeedTestActivity;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class SpeedTestTask implements Function2 {
   // Selects which composable is rendered.
   public final int kind;
   public final int code;
   public final int flags;
   public final String tag;
   public final String label;
   public final Object payload;

   /**
    * Sets kind 0; invoke passes code and flags to CleanTipsItem in that order.
    */
   public SpeedTestTask(int code, int flags, String tag, String label, Function0 payload, int unused) {
      this.kind = 0;
      this.code = code;
      this.flags = flags;
      this.tag = tag;
      this.label = label;
      this.payload = payload;
   }

   @Override
   public final Object invoke(Object composer, Object changed) {
      switch (this.kind) {
         case 0:
            AppHelper.CleanTipsItem(this.code, this.flags, this.tag, this.label, (Function0)this.payload, (Composer)composer, S.d_2.X(1));
            return Unit.INSTANCE;
         case 1:
            // The low bit of code is forced on for the flags argument (for example 4 becomes 5),
            // and flags is passed last as a separate value.
            LayoutUtils.LabeledRow(this.tag, this.label, (Function0)this.payload, (Composer)composer, S.d_2.X(1 | this.code), this.flags);
            return Unit.INSTANCE;
         default:
            // In this branch SpeedInfoRow is called on the payload activity, with code as its
            // first argument and flags, low bit forced on, as the flags value.
            int activityCode = SpeedTestActivity.requestCode;
            ((SpeedTestActivity)this.payload).SpeedInfoRow(this.code, this.tag, this.label, (Composer)composer, S.d_2.X(1 | this.flags));
            return Unit.INSTANCE;
      }
   }

   public SpeedTestTask(SpeedTestActivity payload, int code, String tag, String label, int flags) {
      this.kind = 2;
      this.payload = payload;
      this.code = code;
      this.tag = tag;
      this.label = label;
      this.flags = flags;
   }

   public SpeedTestTask(String tag, String label, Function0 payload, int code, int flags) {
      this.kind = 1;
      this.tag = tag;
      this.label = label;
      this.payload = payload;
      this.code = code;
      this.flags = flags;
   }
}
