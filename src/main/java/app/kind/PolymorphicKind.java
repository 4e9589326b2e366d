/*
 * Polymorphic kind extending ContextualKindBase, with four shared instances that are separate
 * objects even though each is built from 6.
 */
package app.kind;

public final class PolymorphicKind extends ContextualKindBase {

    public static final PolymorphicKind POLY_INSTANCE = new PolymorphicKind(6);

    public static final PolymorphicKind POLY_NULLABLE_INSTANCE = new PolymorphicKind(6);

    public static final PolymorphicKind POLY_OBJECT_INSTANCE = new PolymorphicKind(6);

    public static final PolymorphicKind POLY_SEALED_INSTANCE = new PolymorphicKind(6);


    public PolymorphicKind(int i) {
        super(i);
    }
}
