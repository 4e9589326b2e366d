package app.clean.task;

import app.clean.coroutine.CoroutineBuilders;
import app.concurrent.ContentBlock;
import app.foundation.ContentSlot;
import app.functions.Function0;
import app.lang.Unit;

/**
 * Click handler that launches a coroutine in scope. Kind 0 uses TabClickLogger, 1
 * TabClickCoroutine and any other kind TabClickTracker, each given scanner.
 */
public final class LaunchScanAction implements Function0 {
    public final int kind;
    public final ContentSlot scanner;
    public final ContentBlock scope;

    public LaunchScanAction(int kind, ContentSlot contentSlot, ContentBlock contentBlock) {
        this.kind = kind;
        this.scope = contentBlock;
        this.scanner = contentSlot;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                // Every invocation launches a new job. Nothing here cancels or awaits earlier
                // ones, so repeated clicks each start their own.
                CoroutineBuilders.launch$default(this.scope, null, 0, new TabClickLogger(this.scanner, null), 3);
                return Unit.INSTANCE;
            case 1:
                CoroutineBuilders.launch$default(this.scope, null, 0, new TabClickCoroutine(this.scanner, null), 3);
                return Unit.INSTANCE;
            default:
                CoroutineBuilders.launch$default(this.scope, null, 0, new TabClickTracker(this.scanner, null), 3);
                return Unit.INSTANCE;
        }
    }
}
