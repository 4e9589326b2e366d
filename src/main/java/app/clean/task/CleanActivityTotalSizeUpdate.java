/*
 * Accumulates scanned file sizes into CleanActivity.lastTick, the counter the two sibling size
 * jobs also add to. create captures the invoke argument in input, then invokeSuspend casts it to
 * FileBean and writes the current total plus its size. invoke always returns Unit and does not
 * pass on invokeSuspend's value.
 */
package app.clean.task;

import app.cache.FileBean;
import com.norroro.clean.ui.activity.CleanActivity;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class CleanActivityTotalSizeUpdate extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Filled only by create, so invokeSuspend depends on create having run first, as invoke
     * ensures.
     */
    public Object input;
    public final CleanActivity activity;

    public CleanActivityTotalSizeUpdate(CleanActivity cleanActivity, Continuation continuation2) {
        super(2, continuation2);
        this.activity = cleanActivity;
    }

    public final Continuation create(Object obj, Continuation continuation2) {
        final CleanActivityTotalSizeUpdate job = new CleanActivityTotalSizeUpdate(activity, continuation2);
        job .input = obj;
        return job ;
    }

    public final Object invoke(Object fileBean2, Object obj2) {
        final CleanActivityTotalSizeUpdate job = (CleanActivityTotalSizeUpdate) create(fileBean2, (Continuation) obj2);
        Unit info = Unit.INSTANCE;
        job.invokeSuspend(info);
        return info;
    }

    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        FileBean fileBean = (FileBean) this.input;
        boolean debugMode = CleanActivity.debugMode;
        CleanActivity javaActivity = this.activity;
        // Starting from 0, files of 300 and 700 leave the counter at 1000 after two runs.
        long total = javaActivity.lastTick.getLongValue() + fileBean.size;
        javaActivity.lastTick.setLongValue(total);
        return Unit.INSTANCE;
    }
}
