package app.clean.tabs;

/**
 * Every kind takes the same path: the delegate runs exactly once and the shared unit value is
 * returned.
 */
public final class DelegatingAction implements p5.a_2 {

    public final p5.a_2 delegate;
    public final int kind;

    public DelegatingAction(p5.a_2 delegate , int i) {
        this.kind = i;
        this.delegate = delegate;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                delegate.invoke();
                return c5.B_2.a;
            default:
                delegate.invoke();
                return c5.B_2.a;
        }
    }
}
