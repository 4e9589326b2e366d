/*
 * Composition callback that casts the first argument to Composer and passes the stored type, with
 * a key from StateFactory.createKey(1), to showRateAndPermission.
 */
package app.clean.check;

import app.ui.compose.ScreenUtilsKt;
import app.functions.Function2;
import app.lang.Unit;
import app.runtime.Composer;
import app.runtime.StateFactory;

/**
 * Composable content lambda that calls `ScreenUtilsKt.showRateAndPermission` for the given type.
 */
public final class ScheduledTask implements Function2 {
    public final int type;


    /**
     * extra is not stored, and the changed argument to invoke is also unused.
     */
    public ScheduledTask(int type, int extra) {

        this.type = type;
    }

    @Override
    public  final Object invoke(Object composerValue, Object changed) {
        Composer composer    = (Composer)composerValue;

        int key = StateFactory.createKey(1);

        ScreenUtilsKt.showRateAndPermission(this.type, composer, key);
        return Unit.INSTANCE;
    }
}
