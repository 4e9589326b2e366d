/*
 * Dispatches to one of six drawing methods of a SpeedTestActivity when invoked with a composer.
 * Kinds 0 to 4 select the speed gauge, the testing label, the loading animation, the results
 * section and the speed summary, in that order. Any other code selects the transfer indicators.
 */
package app.clean.task;

import S.Composer;
import c5.Unit;
import com.norroro.clean.ui.activity.SpeedTestActivity;
import p5.Function2;

public final class SpeedTestDispatcher implements Function2 {
    public final int code;
    public final SpeedTestActivity message;

    public SpeedTestDispatcher(SpeedTestActivity speedTestActivity, int unused, int code) {
        // Only the activity and code are stored. Every code of 5 or above, or below 0, selects the
        // transfer indicators.
        this.code = code;
        this.message = speedTestActivity;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Unit unit = Unit.INSTANCE;
        SpeedTestActivity speedTestActivity = this.message;
        int selected = this.code;
        Composer composer = (Composer) composerArg;
        ((Number) changedArg).intValue();
        int defaultCount = SpeedTestActivity.DEFAULT_COUNT;
        switch (selected) {
            case 0:
                // The flags are built from 1 alone because no change bits are captured.
                speedTestActivity.drawSpeedGauge(composer, S.d_2.X(1));
                return unit;
            case 1:
                speedTestActivity.drawTestingLabel(composer, S.d_2.X(1));
                return unit;
            case 2:
                speedTestActivity.drawLoadingAnimation(composer, S.d_2.X(1));
                return unit;
            case 3:
                speedTestActivity.drawResultsSection(composer, S.d_2.X(1));
                return unit;
            case 4:
                speedTestActivity.drawSpeedSummary(composer, S.d_2.X(1));
                return unit;
            // Also reached for negative codes, since the switch has no other range check.
            default:
                speedTestActivity.drawTransferIndicators(composer, S.d_2.X(1));
                return unit;
        }
    }
}
