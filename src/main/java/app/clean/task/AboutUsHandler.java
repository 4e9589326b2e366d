/*
 * Re-enters one of two composable sections of the about screen each time Compose calls it with a
 * Composer and a change mask. The captured mode picks the section: 0 draws the dialogs, and any
 * other value draws the device info.
 */
package app.clean.task;

import com.norroro.clean.ui.activity.AboutUsActivity;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class AboutUsHandler implements Function2 {
    public final int mode;
    public final AboutUsActivity activity;

    public AboutUsHandler(AboutUsActivity activity, int index, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        Unit result = Unit.INSTANCE;
        AboutUsActivity activity = this.activity;
        int mode = this.mode;
        Composer composer = (Composer)p0;
        int unused = ((Integer)p1).intValue();
        // The flags are always built from the constant 1, not from the incoming mask, so every
        // call passes the same value on.
        int flags = RecomposeScopeImplKt.updateChangedFlags(1);
        int unused2 = AboutUsActivity.defaultIndex;
        
        switch (mode) {
            case 0:
                activity.renderDialogs(composer, flags);
                break;
            default:
                activity.renderDeviceInfo(composer, flags);
                break;
        }
        
        return result;
    }
}
