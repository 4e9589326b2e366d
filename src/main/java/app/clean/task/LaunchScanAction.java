/*
 * Click handler that launches a coroutine in the captured scope and, depending on kind, runs one
 * of three tab-click routines against the captured PagerState. Kind 0 calls
 * TabClickLoggerKt.tabClickLogger, kind 1 calls TabClickCoroutineKt.tabClickCoroutine, and any
 * other value calls track on a new TabClickTracker. invoke returns Unit without waiting for the
 * launched job.
 */
package app.clean.task;

import androidx.compose.foundation.pager.PagerState;
import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;

public final class LaunchScanAction implements Function0 {
    public final int kind;
    public final PagerState scanner;
    public final CoroutineScope scope;

    /**
     * The parameter names differ from the fields: contentSlot is stored as scanner and
     * contentBlock as scope.
     */
    public LaunchScanAction(int kind, PagerState contentSlot, CoroutineScope contentBlock) {
        this.kind = kind;
        this.scope = contentBlock;
        this.scanner = contentSlot;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                // EmptyCoroutineContext adds nothing, so the job inherits the scope's context. The
                // lambda ignores its scope argument and passes only the continuation on.
                BuildersKt.launch(this.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (s, c) -> TabClickLoggerKt.tabClickLogger(this.scanner, c));
                return Unit.INSTANCE;
            case 1:
                BuildersKt.launch(this.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (s, c) -> TabClickCoroutineKt.tabClickCoroutine(this.scanner, c));
                return Unit.INSTANCE;
            // Any kind other than 0 or 1 builds a new TabClickTracker on each click.
            default:
                BuildersKt.launch(this.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (s, c) -> new TabClickTracker(this.scanner).track(c));
                return Unit.INSTANCE;
        }
    }
}
