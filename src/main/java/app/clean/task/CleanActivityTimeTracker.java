/*
 * Runs as a coroutine body that receives FileBeans one by one and adds each bean's size to the
 * lastTick long state of a CleanActivity. invoke makes a new instance through create, which keeps
 * the bean in value, and runs its invokeSuspend at once; that call finishes without suspending.
 */
package app.clean.task;

import app.cache.FileBean;
import com.norroro.clean.ui.activity.CleanActivity;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class CleanActivityTimeTracker extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Set by create to the incoming FileBean and read back in invokeSuspend.
     */
    public Object value;
    public final CleanActivity activity;

    public CleanActivityTimeTracker(CleanActivity cleanActivity, Continuation continuation2) {
        super(2, continuation2);
        this.activity = cleanActivity;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation2) {
        CleanActivityTimeTracker cleanActivityTimeTracker = new CleanActivityTimeTracker(this.activity, continuation2);
        cleanActivityTimeTracker.value = obj;
        return cleanActivityTimeTracker;
    }

    @Override // functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        return ((CleanActivityTimeTracker) create((FileBean) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows a failure carried by the resume result, so a failed step adds nothing.
        ResultKt.throwOnFailure(obj);
        FileBean fileBean = (FileBean) this.value;
        boolean fromGuide = CleanActivity.fromGuide;
        // Adds to the current value rather than replacing it: a total of 500 and a bean of size
        // 300 give 800.
        this.activity.lastTick.setLongValue(fileBean.size + this.activity.lastTick.getLongValue());
        return Unit.INSTANCE;
    }
}
