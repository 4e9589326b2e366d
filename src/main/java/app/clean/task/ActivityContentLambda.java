/*
 * Replays one of three list or detail composables with arguments captured at construction. The
 * first constructor takes a CleanActivity and a List, and its kind selects drawFileList (0) or
 * drawCategoryList (1). The second constructor takes a BatteryInfoActivity and a BatteryStatus and
 * fixes kind at 2, which reaches batteryDetails through the default branch. The untyped data field
 * holds either the list or the status and is cast according to kind.
 */
package app.clean.task;

import app.battery.BatteryStatus;
import app.functions.Function2;
import app.lang.Unit;
import app.runtime.Composer;
import app.runtime.StateFactory;
import com.norroro.clean.ui.activity.BatteryInfoActivity;
import com.norroro.clean.ui.activity.CleanActivity;
import com.norroro.clean.ui.base.BaseActivity;
import java.util.List;

public final class ActivityContentLambda implements Function2 {
    public final BaseActivity activity;
    /**
     * Holds a List for kinds 0 and 1 and a BatteryStatus for kind 2. invoke casts it by kind.
     */
    public final Object data;
    public final int index;
    public final int changed;
    public final int kind;

    /**
     * Here kind must be 0 or 1. Any other value reaches the default branch, which casts the
     * CleanActivity to BatteryInfoActivity and throws ClassCastException.
     */
    public ActivityContentLambda(CleanActivity cleanActivity, int index, List list, int changed, int kind) {
        this.kind = kind;
        this.activity = cleanActivity;
        this.index = index;
        this.data = list;
        this.changed = changed;
    }

    /**
     * Reads all fields into locals first. The Integer second argument is unboxed and then
     * discarded, so it must be non-null.
     */
    @Override
    public final Object invoke(Object f, Object o) {
        Unit unit = Unit.INSTANCE;
        BaseActivity baseActivity = this.activity;
        int i = this.index;
        Object obj = this.data;
        int i2 = this.changed;
        int i3 = this.kind;
        Composer composer = (Composer) f;
        ((Integer) o).intValue();
        switch (i3) {
            case 0:
                // The call below ORs the changed bits with 1; for example, 4 becomes 5 before
                // updateChangedFlags.
                boolean flag = CleanActivity.staticFlag;
                ((CleanActivity) baseActivity).drawFileList(i, (List) obj, composer, StateFactory.updateChangedFlags(i2 | 1));
                return unit;
            case 1:
                boolean flag2 = CleanActivity.staticFlag;
                ((CleanActivity) baseActivity).drawCategoryList(i, (List) obj, composer, StateFactory.updateChangedFlags(i2 | 1));
                return unit;
            default:
                // Unlike the list branches, batteryDetails takes the status first and the index
                // second.
                boolean flag3 = BatteryInfoActivity.staticFlag;
                ((BatteryInfoActivity) baseActivity).batteryDetails((BatteryStatus) obj, i, composer, StateFactory.updateChangedFlags(i2 | 1));
                return unit;
        }
    }

    public ActivityContentLambda(BatteryInfoActivity batteryInfoActivity, BatteryStatus batteryStatus, int index, int changed) {
        this.kind = 2;
        this.activity = batteryInfoActivity;
        this.data = batteryStatus;
        this.index = index;
        this.changed = changed;
    }
}
