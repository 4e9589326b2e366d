package ads2

/**
 * A loaded ad as the ad layer hands it around: the loader that holds it.
 */
typealias AdEntity = AdLoader2
