/*
 * Groups one ad request: a weakly held activity, the placement configs, compatible ad entities,
 * and the compat types to accept.
 */
package ads2

import android.app.Activity
import app.bean.AdEntity
import app.bean.ConfigAd
import java.lang.ref.WeakReference

data class AdRequest(
    val context: WeakReference<Activity>,
    val place: List<ConfigAd>,
    val compatPlace: List<AdEntity>,
    val compatType: List<String>
)
