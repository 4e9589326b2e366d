/*
 * Wraps another no-argument function so that calling this one runs it and returns kotlin.Unit.
 */
package app.clean.tabs;

public final class DelegatingAction implements kotlin.jvm.functions.Function0 {

    public final kotlin.jvm.functions.Function0 delegate;
    public final int kind;

    public DelegatingAction(kotlin.jvm.functions.Function0 delegate , int i) {
        this.kind = i;
        this.delegate = delegate;
    }

    @Override
    public final Object invoke() {
        // Both kind branches behave identically. The delegate's own return value is dropped, and
        // any exception it throws reaches the caller.
        switch (kind) {
            case 0:
                delegate.invoke();
                return kotlin.Unit.INSTANCE;
            default:
                delegate.invoke();
                return kotlin.Unit.INSTANCE;
        }
    }
}
