/*
 * Abstract base for contextual kinds, passing its int straight to g_2.
 */
package app.kind;

public abstract class ContextualKindBase extends com.facebook.appevents.g_2 {
    public ContextualKindBase(int i) {
        super(i);
    }
}
