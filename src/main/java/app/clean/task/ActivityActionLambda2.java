/*
 * Replays one of three scanning-progress composables on an activity, using arguments captured when
 * the instance was built and the Composer supplied at call time. The kind field picks the target:
 * 0 calls CleanActivity.drawScanningAnimation, 1 calls DuplicateActivity.drawScanning, and any
 * other value calls LargeFilesActivity.renderScanProgress. Each call receives the stored modifier,
 * size and boolean, then the Composer, then the stored changed flags with bit 0 set.
 */
package app.clean.task;

import androidx.compose.foundation.layout.HorizontalAlignElement;
import app.functions.Function2;
import app.lang.Unit;
import app.layout.Modifier;
import app.runtime.Composer;
import app.runtime.StateFactory;
import com.norroro.clean.ui.activity.CleanActivity;
import com.norroro.clean.ui.activity.DuplicateActivity;
import com.norroro.clean.ui.activity.LargeFilesActivity;
import com.norroro.clean.ui.base.BaseActivity;

public final class ActivityActionLambda2 implements Function2 {
    /**
     * Chooses the branch in invoke. It must match the runtime class of activity, because each
     * branch casts activity to one concrete subclass and a mismatch throws ClassCastException.
     */
    public final int kind;
    public final BaseActivity activity;
    public final boolean selectedItems;
    public final float size;
    /**
     * Passed as the first argument of the draw call. For kind 0 it must be a
     * HorizontalAlignElement, because that branch casts it.
     */
    public final Modifier state;
    /**
     * Composer changed-flag bits captured from the original call. invoke ORs in bit 0 before
     * passing them on.
     */
    public final int changed;

    public ActivityActionLambda2(BaseActivity baseActivity, Modifier modifier, float f, boolean selectedItems, int changed, int kind) {
        this.kind = kind;
        this.activity = baseActivity;
        this.state = modifier;
        this.size = f;
        this.selectedItems = selectedItems;
        this.changed = changed;
    }

    /**
     * The first argument must be a Composer. The second is unboxed as an Integer and its value is
     * dropped, so it must be a non-null Integer. The method always returns Unit.INSTANCE.
     */
    @Override
    public final Object invoke(Object f, Object o) {
        Unit unit = Unit.INSTANCE;
        switch (this.kind) {
            case 0:
                Composer composer = (Composer) f;
                ((Integer) o).intValue();
                boolean flag = CleanActivity.staticFlag;
                BaseActivity baseActivity = this.activity;
                HorizontalAlignElement horizontalAlignElement = (HorizontalAlignElement) this.state;
                float f2 = this.size;
                // In the call below the flags are ORed with 1 before conversion. For example,
                // changed 6 becomes 7 before StateFactory.updateChangedFlags sees it.
                boolean z = this.selectedItems;
                ((CleanActivity) baseActivity).drawScanningAnimation(horizontalAlignElement, f2, z, composer, StateFactory.updateChangedFlags(this.changed | 1));
                return unit;
            case 1:
                Composer composer2 = (Composer) f;
                ((Integer) o).intValue();
                int count = DuplicateActivity.staticCount;
                BaseActivity baseActivity2 = this.activity;
                Modifier modifier = this.state;
                float f3 = this.size;
                boolean z2 = this.selectedItems;
                ((DuplicateActivity) baseActivity2).drawScanning(modifier, f3, z2, composer2, StateFactory.updateChangedFlags(this.changed | 1));
                return unit;
            // Every kind other than 0 and 1 ends up here. The stored modifier is passed on without
            // a cast.
            default:
                Composer composer3 = (Composer) f;
                ((Integer) o).intValue();
                int count2 = LargeFilesActivity.staticCount;
                BaseActivity baseActivity3 = this.activity;
                float f4 = this.size;
                boolean z3 = this.selectedItems;
                ((LargeFilesActivity) baseActivity3).renderScanProgress(this.state, f4, z3, composer3, StateFactory.updateChangedFlags(this.changed | 1));
                return unit;
        }
    }
}
