/*
 * Renders a dialog composable when invoked: it casts the first argument to Composer, builds a key
 * with StateFactory.createKey(1) and passes id and action to the dialog that type picks.
 */
package app.clean.check;

import app.ui.compose.ScreenUtilsKt;
import app.functions.Function0;
import app.functions.Function2;
import app.lang.Unit;
import app.runtime.Composer;
import app.runtime.StateFactory;

// Composable content lambda that shows the cleaning dialog or the back dialog, chosen by type.
public final class ActionDispatcher implements Function2  {
    public final int id;
    public final Function0 action;
    public final int type;

    /**
     * The extra argument is not stored; only id, action and type are used by invoke.
     */
    public ActionDispatcher(int id, Function0 action, int extra, int type ) {
        super();
        this.type = type;
        this.id = id;
        this.action = action;

    }

    @Override
    public  final Object invoke(Object composerValue, Object changed) {
        // Type 0 gives the cleaning dialog and any other value gives the back dialog. The changed
        // argument is unused.
        switch(this.type) {
            case 0:
                Composer composer = (Composer)composerValue;
                int key = StateFactory.createKey(1);
                ScreenUtilsKt.showCleaningDialog(id, action, composer, key);
                return Unit.INSTANCE;
            default:
                Composer otherComposer = (Composer)composerValue;
                int otherKey = StateFactory.createKey(1);
                ScreenUtilsKt.showBackDialog(this.id, this.action,otherComposer, otherKey);
                return Unit.INSTANCE;

        }

    }
}
