package app.draw;

import app.runtime.ComposerImpl;

// Provides AdInfo values and a duration for the given composer.
public interface LengthResolver {

    // Returns the AdInfo values for the given composer.
    AdInfo getPadding(ComposerImpl composer);


    // Returns the duration for the given composer.
    long getDuration(ComposerImpl composer);
}
