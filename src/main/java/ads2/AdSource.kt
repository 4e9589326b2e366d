package ads2

import android.app.Activity
import app.bean.ConfigAd
import java.lang.ref.WeakReference

/**
 * The loaders of one placement's units, in the order they are tried.
 */
class AdSource(
    val config: ConfigAd,
    val context: WeakReference<Activity>,
    val loaders: List<AdLoader2>,
) {
    val loadJob = AdLoadJob(this)

    fun getLoadedAd(): AdEntity? = loaders.firstOrNull { it.loadedAd != null }
}

class AdLoadJob(private val source: AdSource) {
    /**
     * Loads the units one after the other until one holds an ad, and returns that one. Each loader
     * loads at most once, so a second call only reports what the first one got.
     */
    suspend fun load(): AdEntity? {
        val activity = source.context.get() ?: return source.getLoadedAd()
        for (loader in source.loaders) {
            loader.loadAd(activity)
            if (loader.loadedAd != null) {
                AdConfiguration.loadedUnits.add(loader.request.adId.unitName)
                return loader
            }
        }
        return null
    }
}
