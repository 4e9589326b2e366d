/*
 * Kind for array-like descriptors, with two shared instances both built from 6.
 */
package app.kind;

public final class ArrayKind extends ClassKindBase {

    public static final ArrayKind INSTANCE = new ArrayKind(6);
    public static final ArrayKind NULLABLE_INSTANCE = new ArrayKind(6);

    public ArrayKind(int i) {
        super(i);
    }
}
