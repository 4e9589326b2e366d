/*
 * Suspend lambda that captures a Context. When run, it shows a long toast whose text comes from a
 * string resource, then completes with Unit.
 */
package app.clean.check;

import android.content.Context;
import android.widget.Toast;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.ResultKt;
import kotlin.Unit;

// Coroutine that shows a long toast with a string resource.
public final class ShowToastAction extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Context context;

    public ShowToastAction(Context context, Continuation completion) {

        super(2, completion);
        this.context = context;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        Context context = this.context;

        // The text is looked up through the context at run time, so it follows that context's
        // current configuration.
        String message =  context.getString(2131690046);
        // Toast.makeText needs a thread with a Looper, so this coroutine has to run on the main
        // dispatcher; the value 1 is Toast.LENGTH_LONG.
        Toast.makeText(context, (CharSequence)message, 1).show();
        return Unit.INSTANCE;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {

        Continuation continuation = new ShowToastAction(this.context, completion);
        return continuation;
    }

    @Override
    public  final Object invoke(Object scope, Object completion) {
        return ((ShowToastAction)this.create(scope, (Continuation)completion)).invokeSuspend(Unit.INSTANCE);
    }
}
