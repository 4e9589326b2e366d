/*
 * Carries the arguments for one call to SpeedTestActivity.drawLabeledValue and makes that call
 * when invoked with a composer. The captured label, text, long value and modifier are passed
 * unchanged, and the captured change bits are passed with bit 1 ORed in.
 */
package app.clean.task;

import S.Composer;
import c5.Unit;
import com.norroro.clean.ui.activity.SpeedTestActivity;
import p5.Function2;

public final class SpeedTestStarter implements Function2 {
    public final SpeedTestActivity activity;
    public final String label;
    public final L0.f_2 text;
    public final long value;
    public final e0.r_2 modifier;
    public final int changed;

    public SpeedTestStarter(SpeedTestActivity speedTestActivity, String label, L0.f_2 text, long value, e0.r_2 modifier, int changed) {
        this.activity = speedTestActivity;
        this.label = label;
        this.text = text;
        this.value = value;
        this.modifier = modifier;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        ((Integer) changedArg).intValue();
        Composer composer = (Composer) composerArg;
        int defaultCount = SpeedTestActivity.DEFAULT_COUNT;
        // For example, changed 6 becomes 7 before it is passed to S.d_2.X. The second invoke
        // argument is only unboxed and does not affect the call.
        this.activity.drawLabeledValue(this.label, this.text, this.value, this.modifier, composer, S.d_2.X(this.changed | 1));
        return Unit.INSTANCE;
    }
}
