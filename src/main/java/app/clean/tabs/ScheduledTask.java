/*
 * Runs AppUtils.showScanProgress with the stored index, long value and MemoryStats, the first
 * invoke argument cast to S.n_2, and S.d_2.X(1).
 */
package app.clean.tabs;

import app.util3.AppUtils;

public final class ScheduledTask implements p5.e_2 {
    public final int index;
    public final long value;
    /**
     * This object is passed on as it stands at call time, so changes made to it after construction
     * show up in the next invoke.
     */
    public final memory.MemoryStats stats;

    public ScheduledTask(int index, long value, memory.MemoryStats stats, int i) {
        this.index = index;
        this.value = value;
        this.stats = stats;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        S.n_2 composer = (S.n_2) p1;
        ((Integer) p2).intValue();
        int i = S.d_2.X(1);
        AppUtils.showScanProgress(index , value , stats , composer , i);
        return c5.B_2.a;
    }
}
