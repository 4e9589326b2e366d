/*
 * Packs one deferred call to a row method of an activity into a two-argument function, and makes
 * that call when invoked with a composer. The constructors capture the activity, an index, a
 * target, a label, an extra object and change bits. invoke casts the captured objects to the types
 * the chosen method takes and forwards them together with the composer it receives. Kind 0 calls
 * infoRow on a BatteryInfoActivity, kind 1 calls categoryRow on a CleanActivity, and any other
 * kind calls actionItem on an UninstallActivity.
 */
package app.clean.task;

import S.Composer;
import c5.Unit;
import com.norroro.clean.ui.activity.BatteryInfoActivity;
import com.norroro.clean.ui.activity.CleanActivity;
import com.norroro.clean.ui.activity.UninstallActivity;
import com.norroro.clean.ui.base.BaseActivity;
import java.util.List;
import p5.Function0;
import p5.Function2;

public final class ActivityInvoker implements Function2 {
    /**
     * Picks the branch in invoke: 0 and 1 select fixed targets, and every other value falls
     * through to the uninstall branch.
     */
    public final int kind;
    public final BaseActivity activity;
    public final int index;
    public final Object target;
    public final String label;
    public final Object extra;
    /**
     * Change bits captured at construction. Every branch ORs in bit 1 before passing them to
     * S.d_2.X, so 0 becomes 1 and 4 becomes 5.
     */
    public final int changed;

    /**
     * Fixes kind to 2, so invoke takes the default branch and passes text and onClick to
     * actionItem.
     */
    public ActivityInvoker(UninstallActivity uninstallActivity, int index, L0.f_2 text, String label, Function0 onClick, int changed) {
        this.kind = 2;
        this.activity = uninstallActivity;
        this.index = index;
        this.target = text;
        this.label = label;
        this.extra = onClick;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Unit unit = Unit.INSTANCE;
        BaseActivity baseActivity = this.activity;
        Object extraValue = this.extra;
        Object targetValue = this.target;
        int changedFlags = this.changed;
        switch (this.kind) {
            case 0:
                // The second argument is unboxed, but its value is not used; the captured changed
                // field is used instead. A non-Number still throws ClassCastException, and null
                // throws NullPointerException.
                Composer composer = (Composer) composerArg;
                ((Number) changedArg).intValue();
                boolean returnToMain = BatteryInfoActivity.returnToMain;
                ((BatteryInfoActivity) baseActivity).infoRow((e0.r_2) targetValue, this.index, this.label, (String) extraValue, composer, S.d_2.X(changedFlags | 1));
                return unit;
            case 1:
                Composer composer2 = (Composer) composerArg;
                ((Number) changedArg).intValue();
                boolean cleanFlag = CleanActivity.cleanFlag;
                ((CleanActivity) baseActivity).categoryRow((e0.r_2) targetValue, this.index, this.label, (List) extraValue, composer2, S.d_2.X(changedFlags | 1));
                return unit;
            default:
                Composer composer3 = (Composer) composerArg;
                ((Number) changedArg).intValue();
                int initialValue = UninstallActivity.INITIAL_VALUE;
                int flags = S.d_2.X(changedFlags | 1);
                ((UninstallActivity) baseActivity).actionItem(this.index, (L0.f_2) targetValue, this.label, (Function0) extraValue, composer3, flags);
                return unit;
        }
    }

    /**
     * General constructor in which kind picks the branch. extra must suit that branch, a String
     * for kind 0 and a List for kind 1, or invoke throws ClassCastException.
     */
    public ActivityInvoker(BaseActivity activity, e0.r_2 modifier, int index, String label, Object extra, int changed, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.target = modifier;
        this.index = index;
        this.label = label;
        this.extra = extra;
        this.changed = changed;
    }
}
