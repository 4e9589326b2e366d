package app.image;

import app.clean.coroutine.Key;
import app.clean.coroutine.ProviderInterface;
import app.coroutines.AbstractContinuation;

// Coroutine exception handler bound to an ImageLoader; thrown errors are ignored.
public final class ErrorHandler extends AbstractContinuation implements ProviderInterface {
    public final ImageLoader owner;

    public ErrorHandler(ImageLoader loader) {
        super(Key.INSTANCE);
        this.owner = loader;
    }

    /**
     * The body is empty: every exception given to this handler is dropped, not logged and not
     * rethrown.
     */
    @Override
    public final void handleException(Throwable error) {
    }
}
