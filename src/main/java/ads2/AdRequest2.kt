package ads2

import android.app.Activity
import app.ads2.AdRequest2Status
import java.lang.ref.WeakReference

/**
 * What a loadAds call asks for; the caller's builder sets the placements.
 */
class AdRequest2(
    var placements: List<String>,
    var status: AdRequest2Status = AdRequest2Status.DEFAULT,
) {
    /** The format asked for, and the placements tried when the named ones have no ad. */
    var adType: ads.AdTypes? = null
    var fallbackNames: List<String> = emptyList()
}

/**
 * The activity that a source's loads run with.
 */
class AdRequest3(val context: WeakReference<Activity>)
