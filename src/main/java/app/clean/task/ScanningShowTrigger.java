package app.clean.task;

import app.analytics2.AnalyticsUtils;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/**
 * Logs "function_scanning_show" and starts StorageRefreshWork only when showScanning is true. When
 * it is false, the body does nothing.
 */
public final class ScanningShowTrigger extends SuspendLambda implements Function2 {
    public final boolean showScanning;
    public final S.Z_2 state;

    public ScanningShowTrigger(boolean showScanning, S.Z_2 bool, Continuation continuation2) {
        super(2, continuation2);
        this.showScanning = showScanning;
        this.state = bool;
    }

    public final Continuation create(Object obj, Continuation continuation2) {
        // Each new instance keeps the same showScanning flag and the same state object.
        return new ScanningShowTrigger(this.showScanning, this.state, continuation2);
    }

    public final Object invoke(Object obj, Object obj2) {
        return ((ScanningShowTrigger) create(obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        if (this.showScanning) {
            AnalyticsUtils.logEvent(AnalyticsUtils.analyticsInstance, "function_scanning_show", new AnalyticsLambda(5), 2);
            // The captured state is handed to StorageRefreshWork together with a null second
            // argument.
            A5.A_2.x(A5.A_2.c(A5.J_2.b), null, 0, new StorageRefreshWork(this.state, null), 3);
        }
        return Unit.INSTANCE;
    }
}
