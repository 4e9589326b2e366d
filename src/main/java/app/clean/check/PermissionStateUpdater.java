/*
 * Suspend lambda that captures a Context and four MutableState objects. When run, it asks the
 * RecommendManager singleton to show its recommendation with four callbacks. Each callback is a
 * LargeFilesFlagReset bound to one state and to a distinct number from 5 to 8. The coroutine
 * completes with Unit as soon as showRecommend returns.
 */
package app.clean.check;

import android.content.Context;

import app.analytics2.RecommendManager;
import app.clean.task.LargeFilesFlagReset;
import app.coroutines.Continuation2;
import app.coroutines.impl.SuspendLambda;
import app.functions.Function2;
import app.lang.ResultUtils;
import app.lang.Unit;
import app.runtime.MutableState;

/**
 * `PermissionStateUpdater` is a coroutine that calls `RecommendManager.instance.showRecommend()`
 * with the `Context` and four callbacks, each bound to one of the given states.
 */
public final class PermissionStateUpdater extends SuspendLambda implements Function2 {
  public final Context context;
    /**
     * The four states map to callbacks in order: stateOne with 5, stateTwo with 6, stateThree with
     * 7 and stateFour with 8. Reordering them changes which state each callback is given.
     */
    public final MutableState stateOne;
    public final MutableState stateTwo;
    public final MutableState stateThree;
    public final MutableState stateFour;

    public PermissionStateUpdater(Context context, MutableState stateOne,
                                  MutableState stateTwo,MutableState stateThree ,
                                  MutableState stateFour , Continuation2 completion ) {
        super(2, completion);
        this.context = context;
        this.stateOne = stateOne;
        this.stateTwo = stateTwo;
        this.stateThree = stateThree;
        this.stateFour = stateFour;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultUtils.throwOnFailure(result);
        RecommendManager manager    = RecommendManager.instance;
        manager.showRecommend(this.context, new LargeFilesFlagReset(this.stateOne, 5), new  LargeFilesFlagReset(this.stateTwo, 6), new  LargeFilesFlagReset(this.stateThree, 7), new  LargeFilesFlagReset(this.stateFour, 8));
        return Unit.INSTANCE;
    }

    @Override
    public final Continuation2 create(Object value, Continuation2 completion) {
        // Copies every captured field into the new instance, so a run started through invoke sees
        // the same context and states.
        return new PermissionStateUpdater(
                this.context, this.stateOne, this.stateTwo, this.stateThree, this.stateFour,completion);
    }

    @Override
    public  final Object invoke(Object scope, Object completion) {
        return ((PermissionStateUpdater)this.create(scope, (Continuation2)completion)).invokeSuspend(Unit.INSTANCE);}

}
