package app.image;

import android.content.Context;

import app.image.request.ImageCache;
import app.image.util.ImageConfig;
import app.image.util.ImageDefaults;

// Holds the application context, the default values and the config of the image loader.
public final class ComponentHolder {
    public final ImageConfig config;
    public final ImageCache bitmapCache;
    public final Context appContext;

    public ComponentHolder(Context context) {
        // Keeps only the application context, so the holder never keeps a shorter-lived context
        // such as an activity alive.
        this.appContext  = context.getApplicationContext();
        this.bitmapCache = ImageDefaults.DEFAULT;
        this.config = new ImageConfig();

    }
}
