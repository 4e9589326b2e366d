/*
 * Adds each FileBean's size to CleanActivity.lastTick. It uses the same counter and steps as
 * CleanActivityCacheSizeUpdate and CleanActivityTotalSizeUpdate. The value passed to invoke
 * travels through create into input, and invokeSuspend consumes it. invoke returns Unit no matter
 * what invokeSuspend produces.
 */
package app.clean.task;

import app.cache.FileBean;
import com.norroro.clean.ui.activity.CleanActivity;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class CleanActivitySizeRefresh extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Holds the argument from create until invokeSuspend casts it to FileBean; any other type
     * fails that cast.
     */
    public Object input;
    public final CleanActivity activity;

    public CleanActivitySizeRefresh(CleanActivity cleanActivity, Continuation continuation2) {
        super(2, continuation2);
        this.activity = cleanActivity;
    }

    public final Continuation create(Object obj, Continuation continuation2) {
        final CleanActivitySizeRefresh job = new CleanActivitySizeRefresh(activity, continuation2);
        job .input = obj;
        return job ;
    }

    public final Object invoke(Object fileBean2, Object obj2) {
        final CleanActivitySizeRefresh job = (CleanActivitySizeRefresh) create(fileBean2, (Continuation) obj2);
        Unit info = Unit.INSTANCE;
        job.invokeSuspend(info);
        return info;
    }

    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        FileBean fileBean = (FileBean) this.input;
        boolean debugMode = CleanActivity.debugMode;
        CleanActivity javaActivity = this.activity;
        // Worked example: a total of 4096 plus a file of 512 stores 4608.
        long total = javaActivity.lastTick.getLongValue() + fileBean.size;
        javaActivity.lastTick.setLongValue(total);
        return Unit.INSTANCE;
    }
}
