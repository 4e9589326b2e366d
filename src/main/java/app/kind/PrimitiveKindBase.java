/*
 * Abstract base for primitive kinds, passing its int on to g_2.
 */
package app.kind;

public abstract class PrimitiveKindBase extends com.facebook.appevents.g_2 {
    public PrimitiveKindBase(int i) {
        super(i);
    }
}
