package ads

/**
 * A loaded ad as the show helpers take it: the loader that holds it.
 */
typealias AdHolder = ads2.AdLoader2
