/*
 * Runs as a coroutine body that receives a FileBean and adds its size into the CleanActivity's
 * totalSize state. create stores the incoming FileBean in item on the new instance and
 * invokeSuspend reads it back, so item must come through create before the body runs.
 */
package app.clean.task;

import app.cache.FileBean;
import kotlin.Unit;
import com.norroro.clean.ui.activity.CleanActivity;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class CleanStorageUpdate extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Null on an instance built only by the constructor, which makes invokeSuspend throw when it
     * reads the size.
     */
    public Object item;

    public final CleanActivity activity;

    public CleanStorageUpdate(CleanActivity cleanActivity, Continuation completion) {
        super(2, completion);
        this.activity = cleanActivity;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        CleanStorageUpdate task = new CleanStorageUpdate(this.activity, completion);
        task.item = value;
        return task;
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        CleanStorageUpdate task = (CleanStorageUpdate) create((FileBean) value, (Continuation) completion);
        Unit last = Unit.INSTANCE;
        // Whatever the body returns is dropped, and the caller always receives Unit.
        task.invokeSuspend(last);
        return last;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        kotlin.ResultKt.throwOnFailure(result);
        // With a running total of 1000 and an item size of 250, the state becomes 1250.
        FileBean item = (FileBean) this.item;
        // Adds the item's size to the activity's running total
        this.activity.totalSize.setLongValue(
            this.activity.totalSize.getLongValue() + item.size
        );
        return Unit.INSTANCE;
    }
}
