/*
 * Holds one deferred call to a list-related method of an activity and makes it when invoked with a
 * composer. The kind picks both the activity subclass to cast to and the method to call. Kinds 0,
 * 2, 3 and 4 and the default call selectionBar on ApksActivity, CleanActivity, DuplicateActivity,
 * LargeFilesActivity and MediaActivity respectively. Kind 1 calls appItem on AppsActivity, and
 * kind 5 calls fileGroup on LargeFilesActivity. Each call receives the two captured arguments, the
 * composer, and the captured change bits with bit 1 ORed in.
 */
package app.clean.task;

import S.Composer;
import app.cache.AppInfo;
import c5.Unit;
import com.norroro.clean.ui.activity.ApksActivity;
import com.norroro.clean.ui.activity.AppsActivity;
import com.norroro.clean.ui.activity.CleanActivity;
import com.norroro.clean.ui.activity.DuplicateActivity;
import com.norroro.clean.ui.activity.LargeFilesActivity;
import com.norroro.clean.ui.activity.MediaActivity;
import com.norroro.clean.ui.base.BaseActivity;
import java.util.List;
import p5.Function0;
import p5.Function2;

public final class ListActions implements Function2 {
    /**
     * Kinds 0, 2, 3 and 4, and any value of 6 or above, call selectionBar; kinds 1 and 5 call an
     * item method and a group method instead.
     */
    public final int kind;
    public final BaseActivity activity;
    public final Object firstArg;
    public final Object secondArg;
    /**
     * Change bits captured at construction. Every branch ORs in bit 1, so 8 becomes 9 before it
     * reaches S.d_2.X.
     */
    public final int changed;

    /**
     * activity must be the subclass that the chosen kind casts to, and firstArg and secondArg must
     * fit that branch's method, or invoke throws ClassCastException.
     */
    public ListActions(BaseActivity activity, Object firstArg, Object secondArg, int changed, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Unit unit = Unit.INSTANCE;
        BaseActivity baseActivity = this.activity;
        Object second = this.secondArg;
        Object first = this.firstArg;
        int changedFlags = this.changed;
        int selected = this.kind;
        Composer composer = (Composer) composerArg;
        // The Integer cast runs before the switch, so a non-Integer second argument fails for
        // every kind.
        Integer num = (Integer) changedArg;
        switch (selected) {
            case 0: {
                // getClass acts only as a null check on the second argument. Like intValue in
                // other branches, it throws NullPointerException on null.
                num.getClass();
                int initialState = ApksActivity.INITIAL_STATE;
                ((ApksActivity) baseActivity).selectionBar((A5.l_2) first, (p5.c_2) second, composer, S.d_2.X(changedFlags | 1));
                return unit;
            }
            case 1: {
                num.intValue();
                int initialValue = AppsActivity.INITIAL_VALUE;
                ((AppsActivity) baseActivity).appItem((AppInfo) first, (Function0) second, composer, S.d_2.X(changedFlags | 1));
                return unit;
            }
            case 2: {
                num.getClass();
                boolean cleanFlag = CleanActivity.cleanFlag;
                ((CleanActivity) baseActivity).selectionBar((A5.l_2) first, (p5.c_2) second, composer, S.d_2.X(changedFlags | 1));
                return unit;
            }
            case 3: {
                num.getClass();
                int initialValue = DuplicateActivity.INITIAL_VALUE;
                ((DuplicateActivity) baseActivity).selectionBar((A5.l_2) first, (p5.c_2) second, composer, S.d_2.X(changedFlags | 1));
                return unit;
            }
            case 4: {
                num.getClass();
                int initialValue = LargeFilesActivity.INITIAL_VALUE;
                ((LargeFilesActivity) baseActivity).selectionBar((A5.l_2) first, (p5.c_2) second, composer, S.d_2.X(changedFlags | 1));
                return unit;
            }
            case 5: {
                num.getClass();
                int initialValue = LargeFilesActivity.INITIAL_VALUE;
                ((LargeFilesActivity) baseActivity).fileGroup((String) first, (List) second, composer, S.d_2.X(changedFlags | 1));
                return unit;
            }
            // Taken for kind 6 and for any larger or negative value.
            default: {
                num.getClass();
                int initialValue = MediaActivity.INITIAL_VALUE;
                ((MediaActivity) baseActivity).selectionBar((A5.l_2) first, (p5.c_2) second, composer, S.d_2.X(changedFlags | 1));
                return unit;
            }
        }
    }
}
