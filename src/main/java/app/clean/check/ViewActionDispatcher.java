/*
 * Renders one dashboard card and hands it the stored callback: kind 0 selects the battery card, 1
 * the memory card, and any other value the CPU usage card. Because kind is final, each instance
 * stays bound to one card.
 */
package app.clean.check;

import androidx.compose.runtime.Composer;

import app.dashboard.DashboardComposables;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ViewActionDispatcher implements Function2 {
   // Selects which dashboard card is rendered.
   public final int kind;
   public final Function0 callback;

   public ViewActionDispatcher(int flags, int kind, Function0 callback) {
      this.kind = kind;
      this.callback = callback;
   }

   @Override
   public final Object invoke(Object composer, Object changed) {
      // The callback is never invoked here; each card decides when to call it.
      switch (this.kind) {
         case 0:
            DashboardComposables.BatteryCard(this.callback, (Composer)composer, S.d_2.X(1));
            return Unit.INSTANCE;
         case 1:
            DashboardComposables.MemoryCard(this.callback, (Composer)composer, S.d_2.X(1));
            return Unit.INSTANCE;
         default:
            DashboardComposables.CpuUsageCard(this.callback, (Composer)composer, S.d_2.X(1));
            return Unit.INSTANCE;
      }
   }
}
