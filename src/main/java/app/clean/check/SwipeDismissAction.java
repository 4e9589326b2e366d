package app.clean.check;

import app.animation.Animatable;
import app.clean.coroutine.CoroutineBuilders;
import app.bean.CleanerItem;
import app.concurrent.ContentBlock;
import app.functions.Function0;
import app.functions.Function1;
import app.lang.Unit;

// Launches SwipeDismissAnimation when the offset is below -150, otherwise AnimationCoroutine.
public final class SwipeDismissAction implements Function0 {
    public final Animatable offsetState;
    public final ContentBlock scope;
    public final Animatable velocityState;
    public final Function1 onDismiss;
    public final CleanerItem dismissState;


    public SwipeDismissAction(Animatable offsetState, ContentBlock scope, Animatable velocityState, Function1 onDismiss, CleanerItem dismissState) {

        this.offsetState =offsetState;
        this.scope =scope;
        this.velocityState = velocityState;
        this.onDismiss =onDismiss;
        this.dismissState =dismissState;

    }

    public final Object invoke() {
        Animatable offset = this.offsetState;
        Object value = offset.getValue();
        // The cast requires the animated value to be a Number.
        float position  = ((Number)value).floatValue();

        // Only an offset below -150 starts the dismiss animation. Exactly -150 or anything higher
        // runs AnimationCoroutine with the offset alone.
        if(position < (float)-150 ){
            // The launch returns at once, so invoke finishes before the animation does.
            CoroutineBuilders.launch(
                    this.scope,
                    null,
                    0,
                    new SwipeDismissAnimation(this.offsetState, this.velocityState, this.onDismiss, this.dismissState, null),
                    3);



        }else{

            CoroutineBuilders.launch(this.scope, null, 0, new AnimationCoroutine(this.offsetState, null), 3);
        }

        return  Unit.INSTANCE;
    }

}
