/*
 * Release handler for a swipe gesture. It reads the current offset from an Animatable, starts one
 * of two coroutines in the caller's scope, and returns without waiting for either.
 */
package app.clean.check;

import androidx.compose.animation.core.Animatable;
import kotlinx.coroutines.BuildersKt;
import app.bean.CleanerItem;
import kotlinx.coroutines.CoroutineScope;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineStart;

// Launches SwipeDismissAnimation when the offset is below -150, otherwise AnimationCoroutine.
public final class SwipeDismissAction implements Function0<Unit> {
    public final Animatable offsetState;
    public final CoroutineScope scope;
    public final Animatable velocityState;
    public final Function1 onDismiss;
    /**
     * Passed unchanged to SwipeDismissAnimation together with both animatables and onDismiss; the
     * other branch uses only the offset.
     */
    public final CleanerItem dismissState;


    public SwipeDismissAction(Animatable offsetState, CoroutineScope scope, Animatable velocityState, Function1 onDismiss, CleanerItem dismissState) {

        this.offsetState =offsetState;
        this.scope =scope;
        this.velocityState = velocityState;
        this.onDismiss =onDismiss;
        this.dismissState =dismissState;

    }

    public final Unit invoke() {
        Animatable offset = this.offsetState;
        Object value = offset.getValue();
        // The Animatable value is read as a Number, so it must hold a numeric value such as a
        // Float.
        float position  = ((Number)value).floatValue();

        // Only values strictly below -150 count as a dismiss: -200 launches SwipeDismissAnimation,
        // while exactly -150 or -100 launches the offset coroutine instead.
        if(position < (float)-150 ){
            BuildersKt.launch(
                    this.scope,
                    EmptyCoroutineContext.INSTANCE,
                    CoroutineStart.DEFAULT,
                    new SwipeDismissAnimation(this.offsetState, this.velocityState, this.onDismiss, this.dismissState, null));



        }else{

            BuildersKt.launch(this.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (s, c) -> AnimationCoroutineKt.animationCoroutine(this.offsetState, c));
        }

        return  Unit.INSTANCE;
    }

}
