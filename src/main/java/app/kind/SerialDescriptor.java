/*
 * Describes a serializable type: its kind, serial name, inline and nullable flags, annotations,
 * and its elements looked up by index or name.
 */
package app.kind;

import java.util.List;

public interface SerialDescriptor {

    com.facebook.appevents.g_2 getKind();

    String getSerialName();

    SerialDescriptor getElementDescriptor(int i);

    boolean isElementOptional(int i);

    int getElementIndex(String str);

    String getElementName(int i);

    int getElementsCount();

    List getAnnotations();

    List getElementAnnotations(int i);

    boolean isInline();

    boolean isNullable();
}
