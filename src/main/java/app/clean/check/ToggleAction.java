/*
 * Click callback that flips the boolean selected state of a MediaBean and then calls proceed.
 */
package app.clean.check;

import kotlin.jvm.functions.Function0;
import kotlin.Unit;
import app.media.MediaBean;
import androidx.compose.runtime.MutableState;

/**
 * Toggles the selected state of a media item and triggers a callback.
 *
 * - Flips the `selected` boolean in the given `MediaBean`.
 * - Invokes the provided `proceed` callback after toggling.
 */
public final class ToggleAction implements Function0 {
    /**
     * All switch cases run the same steps, so type does not change the behavior.
     */
    public final int type;
    public final MediaBean mediaItem;
    public final Function0 proceed;
    public ToggleAction(MediaBean mediaItem, Function0 proceed, int type ) {
        super();
        this.type = type;
        this.mediaItem= mediaItem;
        this.proceed = proceed;

    }

    @Override
    public  final Object invoke() {
        switch(this.type) {
            case 0: {
                MutableState selected = this.mediaItem.selected;
                Object value = selected.getValue();
                // Unboxing requires selected to hold a non-null Boolean; a null value would throw
                // NullPointerException before anything changes.
                boolean isSelected  = (boolean)value;
                // The write happens before proceed, so code that reads the state in the callback
                // sees the toggled value, for example false becoming true. Calling invoke twice
                // restores the original value.
                selected.setValue(!isSelected);
               this.proceed.invoke();
                return Unit.INSTANCE;
            }
            case 1: {
                MutableState selected = this.mediaItem.selected;
                Object value = selected.getValue();
                boolean isSelected  = (boolean)value;
                selected.setValue(!isSelected);
               this.proceed.invoke();
                return Unit.INSTANCE;
            }

            default: {
                MutableState selected = this.mediaItem.selected;
                Object value = selected.getValue();
                boolean isSelected  = (boolean)value;
                selected.setValue(!isSelected);
               this.proceed.invoke();
                return Unit.INSTANCE;
            }


        }

    }
}
