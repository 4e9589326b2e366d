/*
 * Holds three shared a0.a_2 constants that differ by a number and by BoxIconContent size: SMALL,
 * MEDIUM and LARGE.
 */
package app.clean.tabs;

public abstract class ActionConstants {

    /**
     * Each constant is built once when the class loads. The abstract class cannot be instantiated
     * and only serves to hold these values.
     */
    public static final a0.a_2 firstAction =
            new a0.a_2(-2130326663, BoxIconContent.SMALL, false);

    public static final a0.a_2 secondAction =
            new a0.a_2(-129363408, BoxIconContent.MEDIUM, false);
    public static final a0.a_2 thirdAction =
            new a0.a_2(-401799695, BoxIconContent.LARGE, false);

}
