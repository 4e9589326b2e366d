package app.image;

import coil.ImageLoader;

// Holds a globally shared ImageLoader.
public final class SharedInstance {
    public static final SharedInstance INSTANCE = new SharedInstance();
    /**
     * This field is mutable and starts as null, so readers must handle the unset case.
     */
    public static ImageLoader instance;

}
