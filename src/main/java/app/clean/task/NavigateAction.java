/*
 * Click action with two modes, fixed by the constructor used. Mode 0 (DuplicateActivity plus
 * RecommendInfo) logs "function_scan_end_click" with the index and recommendation, starts the
 * recommendation's target activity with its extras, and finishes the current activity. Mode 1
 * (callback plus MutableIntState) stores the index in the state and then passes it to the
 * callback. The untyped model and target fields change type with the mode and are cast by kind.
 */
package app.clean.task;

import android.content.Intent;
import app.analytics2.AnalyticsUtils;
import app.analytics2.RecommendInfo;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;
import androidx.compose.runtime.MutableIntState;
import com.norroro.clean.ui.activity.DuplicateActivity;

public final class NavigateAction implements Function0 {
    public final int kind;
    public final int index;
    /**
     * Holds a RecommendInfo in mode 0 and a MutableIntState in mode 1.
     */
    public final Object model;
    /**
     * Holds a DuplicateActivity in mode 0 and a Function1 callback in mode 1.
     */
    public final Object target;

    public NavigateAction(DuplicateActivity duplicateActivity, RecommendInfo recommendInfo, int index) {
        this.kind = 0;
        this.target = duplicateActivity;
        this.model = recommendInfo;
        this.index = index;
    }

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        switch (this.kind) {
            case 0:
                DuplicateActivity duplicateActivity = (DuplicateActivity) this.target;
                // The event is logged before the intent is built, so it is recorded even if
                // navigation fails.
                AnalyticsUtils.logEvent(AnalyticsUtils.analyticsInstance, "function_scan_end_click", new EventBundleFiller(this.index, (RecommendInfo) this.model), 2);
                // If building or starting the intent throws, the exception is printed and
                // swallowed. finish() is then skipped, so the current screen stays open.
                try {
                    Class<?> targetClz = ((RecommendInfo) this.model).targetClz;
                    Intent intent = new Intent(duplicateActivity, targetClz);
                    intent.putExtras(((RecommendInfo) this.model).extra);
                    duplicateActivity.startActivity(intent);
                    duplicateActivity.finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return unit;
            // The state is written before the callback runs, so the callback already sees the new
            // index in the state.
            default:
                ((MutableIntState) this.model).setIntValue(this.index);
                ((Function1) this.target).invoke(Integer.valueOf(this.index));
                return unit;
        }
    }

    public NavigateAction(int i, Function1 function1, MutableIntState state) {
        this.kind = 1;
        this.index = i;
        this.target = function1;
        this.model = state;
    }
}
