package app.clean.check;

import android.content.Context;
import android.widget.Toast;

import app.coroutines.Continuation2;
import app.coroutines.impl.SuspendLambda;
import app.functions.Function2;
import app.lang.ResultUtils;
import app.lang.Unit;

// Coroutine that shows a long toast with a string resource.
public final class ShowToastAction extends SuspendLambda implements Function2 {
    public final Context context;

    public ShowToastAction(Context context, Continuation2 completion) {

        super(2, completion);
        this.context = context;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultUtils.throwOnFailure(result);
        Context context = this.context;

        // The message comes from a fixed resource id. getString throws if this context cannot
        // resolve it.
        String message =  context.getString(2131690046);
        // A duration of 1 is Toast.LENGTH_LONG.
        Toast.makeText(context, (CharSequence)message, 1).show();
        return Unit.INSTANCE;
    }

    @Override
    public final Continuation2 create(Object value, Continuation2 completion) {

        // The copy keeps the same context, so every run shows the toast through that context.
        Continuation2 continuation = new ShowToastAction(this.context, completion);
        return continuation;
    }

    @Override
    public  final Object invoke(Object scope, Object completion) {
        return ((ShowToastAction)this.create(scope, (Continuation2)completion)).invokeSuspend(Unit.INSTANCE);
    }
}
