/*
 * Abstract base for class-style kinds; it forwards its int to g_2.
 */
package app.kind;

public abstract class ClassKindBase extends com.facebook.appevents.g_2 {
    public ClassKindBase(int i) {
        super(i);
    }
}
