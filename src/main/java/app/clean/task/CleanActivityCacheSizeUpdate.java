/*
 * Adds one scanned file's size to a running total kept in CleanActivity.lastTick. create stores
 * the incoming argument in input, so invoke goes through create before invokeSuspend.
 * invokeSuspend casts input to FileBean and writes the new sum back. invoke ignores what
 * invokeSuspend returns and always hands back Unit.
 */
package app.clean.task;

import app.cache.FileBean;
import com.norroro.clean.ui.activity.CleanActivity;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class CleanActivityCacheSizeUpdate extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Set only by create. Anything that is not a FileBean makes the cast in invokeSuspend throw
     * ClassCastException.
     */
    public Object input;
    public final CleanActivity activity;

    public CleanActivityCacheSizeUpdate(CleanActivity cleanActivity, Continuation continuation2) {
        super(2, continuation2);
        this.activity = cleanActivity;
    }

    public final Continuation create(Object obj, Continuation continuation2) {
        final CleanActivityCacheSizeUpdate job = new CleanActivityCacheSizeUpdate(activity, continuation2);
        job .input = obj;
        return job ;
    }

    public final Object invoke(Object fileBean2, Object obj2) {
        final CleanActivityCacheSizeUpdate job = (CleanActivityCacheSizeUpdate) create(fileBean2, (Continuation) obj2);
        Unit info = Unit.INSTANCE;
        job.invokeSuspend(info);
        return info;
    }

    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        FileBean fileBean = (FileBean) this.input;
        boolean debugMode = CleanActivity.debugMode;
        CleanActivity javaActivity = this.activity;
        // Reads the total, adds, and writes it back: with lastTick at 1000 and a file of 250, it
        // becomes 1250.
        long total = javaActivity.lastTick.getLongValue() + fileBean.size;
        javaActivity.lastTick.setLongValue(total);
        return Unit.INSTANCE;
    }
}
