/*
 * Static holder whose initializer builds a DefaultStyle around the LoadAllCallsContinuation
 * singleton, plus two AdInfo values where the small one is exactly half the large one in every
 * component.
 */
package app.draw;

import app.runtime.DefaultStyle;

public abstract class Defaults {

    static {
        LoadAllCallsContinuation defaultValue = LoadAllCallsContinuation.INSTANCE;
        defaultStyle = new DefaultStyle(defaultValue);
        largePadding =new AdInfo( 0.16f, 0.24f, 0.08f, 0.24f);
        smallPadding = new AdInfo( 0.08f, 0.12f, 0.04f, 0.12f);
    }


    public static final DefaultStyle defaultStyle;
    public static final AdInfo largePadding;
    public static final AdInfo smallPadding;


}
