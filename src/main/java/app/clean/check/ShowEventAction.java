/*
 * Holds two strings, a flag and two callbacks, and hands them with the composer to m_2.c each time
 * it is invoked as a composable body.
 */
package app.clean.check;

import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ShowEventAction implements Function2 {
   public final String name;
   public final String value;
   public final boolean flag;
   public final Function0 first;
   public final Function0 second;

   public ShowEventAction(String name, String value, boolean flag, Function0 first, Function0 second, int flags) {
      this.name = name;
      this.value = value;
      this.flag = flag;
      this.first = first;
      this.second = second;
   }

   @Override
   public final Object invoke(Object composer, Object changed) {
      // The constant 24577 goes through S.d_2.X on every call, so the flags passed on never vary.
      com.facebook.appevents.m_2.c(this.name, this.value, this.flag, this.first, this.second, (Composer)composer, S.d_2.X(24577));
      return Unit.INSTANCE;
   }
}
