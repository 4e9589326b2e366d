/*
 * Renders one of two composables when invoked, passing the stored Function1 callback, the Composer
 * cast from the first argument and a key from StateFactory.createKey.
 */
package app.clean.check;

import app.functions.Function1;
import app.functions.Function2;
import app.lang.Unit;
import app.runtime.Composer;
import app.runtime.StateFactory;

// Composable content lambda that shows one of two contents, chosen by type.
public final class DelayedActionInvoker implements Function2 {

    public final int type;
    public final Function1 function;

    /**
     * extra is not stored.
     */
    public DelayedActionInvoker(Function1 function, int extra, int type) {

        this.type = type;
        this.function = function;
    }


    public final Object invoke(Object composerValue, Object changed) {
        // Type 0 shows the feedback dialog with key argument 1; any other type calls A_2.d with
        // key argument 7. The changed argument is unused.
        switch(type) {
            case 0:
                Composer composer = (Composer)composerValue;
                int key = StateFactory.createKey(1);

                FeedbackHelper.showFeedbackDialog(this.function, composer, key);

                return Unit.INSTANCE;

            default:
                Composer otherComposer = (Composer)composerValue;
                int otherKey = StateFactory.createKey(7);
               androidx.work.A_2.d(this.function, otherComposer, otherKey);
                return Unit.INSTANCE;


        }
    }
}
