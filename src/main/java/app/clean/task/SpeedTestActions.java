/*
 * A no-argument action bound to a SpeedTestActivity, whose code picks what runs. Code 0 calls
 * onFinish. Code 1 logs the speed-test click event, marks the test as running and shows the
 * percentage. Any other code logs the result click, then sets the running, percent, uploading and
 * finished flags to false and the download, progress and current speed values to zero.
 */
package app.clean.task;

import app.analytics2.AnalyticsUtils;
import kotlin.Unit;
import com.norroro.clean.ui.activity.SpeedTestActivity;
import kotlin.jvm.functions.Function0;

public final class SpeedTestActions implements Function0 {
    public final int code;
    /**
     * The activity whose state each branch reads or changes.
     */
    public final SpeedTestActivity message;

    public SpeedTestActions(SpeedTestActivity speedTestActivity, int code) {
        // 0 and 1 select fixed actions, and every other value runs the reset branch.
        this.code = code;
        this.message = speedTestActivity;
    }

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        SpeedTestActivity speedTestActivity = this.message;
        switch (this.code) {
            case 0: {
                int defaultCount = SpeedTestActivity.DEFAULT_COUNT;
                speedTestActivity.onFinish();
                return unit;
            }
            case 1: {
                int defaultCount = SpeedTestActivity.DEFAULT_COUNT;
                // The click is logged before any state changes.
                AnalyticsUtils.logEvent(AnalyticsUtils.analyticsInstance, "function_speedtest_click", (kotlin.jvm.functions.Function1) new AnalyticsLambda(16), 2);
                Boolean bool = Boolean.TRUE;
                // running is set to true before the percentage is shown, so both are on when
                // invoke returns.
                speedTestActivity.running.setValue(bool);
                speedTestActivity.setShowPercent(true);
                return unit;
            }
            default: {
                int defaultCount = SpeedTestActivity.DEFAULT_COUNT;
                AnalyticsUtils.logEvent(AnalyticsUtils.analyticsInstance, "function_speedtest_result_click", (kotlin.jvm.functions.Function1) new AnalyticsLambda(15), 2);
                // Reset the test state and all gauges
                Boolean bool2 = Boolean.FALSE;
                speedTestActivity.running.setValue(bool2);
                speedTestActivity.setShowPercent(false);
                speedTestActivity.uploading.setValue(bool2);
                speedTestActivity.testFinished.setValue(bool2);
                // All three float values go to 0.0, so the next run starts from zero rather than
                // from the previous result.
                speedTestActivity.downloadSpeed.setFloatValue(0.0f);
                speedTestActivity.progressPercent.setFloatValue(0.0f);
                speedTestActivity.currentSpeed.setFloatValue(0.0f);
                return unit;
            }
        }
    }
}
