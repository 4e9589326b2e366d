/*
 * Kind for enums, extending g_2 directly, with two shared instances both built from 6.
 */
package app.kind;

public final class EnumKind extends com.facebook.appevents.g_2 {

    public static final EnumKind ENUM_INSTANCE = new EnumKind(6);
    public static final EnumKind ENUM_NULLABLE_INSTANCE = new EnumKind(6);

    public EnumKind(int i) {
        super(i);
    }
}
