/*
 * Holds one shared wrapper around ContentLambda.INSTANCE, created once when the class loads.
 */
package app.clean.check;

public abstract class ThemeHolder {
   public static final a0.a_2 contentWrapper = new a0.a_2(342121037, ContentLambda.INSTANCE, false);
}
