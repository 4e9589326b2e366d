/*
 * Primitive kinds, one shared instance for each of boolean, byte, char, short, int, long, float,
 * double and string, all extending PrimitiveKindBase.
 */
package app.kind;

public final class PrimitiveKind extends PrimitiveKindBase {

    /**
     * All nine are separate objects built from the same value 6; the constructor argument alone
     * does not distinguish them.
     */
    public static final PrimitiveKind BOOLEAN = new PrimitiveKind(6);
    public static final PrimitiveKind BYTE = new PrimitiveKind(6);
    public static final PrimitiveKind CHAR = new PrimitiveKind(6);
    public static final PrimitiveKind SHORT = new PrimitiveKind(6);
    public static final PrimitiveKind INT = new PrimitiveKind(6);
    public static final PrimitiveKind LONG = new PrimitiveKind(6);
    public static final PrimitiveKind FLOAT = new PrimitiveKind(6);
    public static final PrimitiveKind DOUBLE = new PrimitiveKind(6);
    public static final PrimitiveKind STRING = new PrimitiveKind(6);

    public PrimitiveKind(int i) {
        super(i);
    }
}
