package ads2

import app.bean.AdEntity

/**
 * One ad unit requested for one placement, with the callbacks that report its load, click and
 * close events.
 */
class AdContext(
    val adId: AdEntity,
    val place: String,
    val compatPlace: AdEntity,
    val listener: AdLoadListeners,
)

/**
 * Each callback gets the loader, the network name (or error message) and the seconds since the
 * call started.
 */
class AdLoadListeners(
    val onLoadStarted: ((AdLoader2, String, Int) -> Unit)? = AdEventTracker(0),
    val onLoaded: ((AdLoader2, String, Int) -> Unit)? = AdEventTracker(1),
    val onLoadFailed: ((AdLoader2, String, Int) -> Unit)? = AdEventTracker(2),
    val onClicked: ((AdLoader2, String, Int) -> Unit)? = AdEventTracker(3),
    val onClosed: ((AdLoader2, String, Int) -> Unit)? = AdEventTracker(4),
)
