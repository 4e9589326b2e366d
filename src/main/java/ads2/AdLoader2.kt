/*
 * Base class for one ad unit. loadAd fetches the ad through the subclass's fetchAd at most once
 * and stores it in loadedAd. Later, displayInView or displayAd hands that stored ad to an
 * overridable render method on the main thread. Subclasses supply fetchAd and override
 * renderBanner or showFullscreen. The base versions of those two return false, so a display kind a
 * subclass does not support reports failure.
 */
package ads2

import android.app.Activity
import android.content.Context
import android.os.SystemClock
import android.view.ViewGroup
import com.norroro.clean.CleanApplication
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

abstract class AdLoader2(
    val request: AdContext,
) {
    var adContainer: Function0<*>? = null
    var loadedAd: Any? = null
    var sourceLabel: String = ""

    var adSettings: Function0<*>? = null
    var tag: String? = null
    /**
     * Set once the first load attempt finishes, whether it succeeded or failed. Nothing here
     * resets it, so every later loadAd call returns immediately.
     */
    private val loadingFlag = MutableStateFlow(false)

    private val loadMutex = Mutex()

    // 价值
    var priceValue: Double? = 0.0

    // 优先级
    var priority: Int? = -1

    /**
     * Copies priority's initial value (-1) at construction. Later changes to priority do not
     * update it.
     */
    var priorityCopy: Int? = this.priority
    var sourceName: String = ""
    /**
     * Milliseconds from SystemClock.elapsedRealtime, which keeps counting through sleep and
     * ignores wall-clock changes.
     */
    var lastLoadTime: Long = 0

    /**
     * Loads an ad once and suspends until the result is available.
     *
     * @param activity The activity to use for loading.
     */
    suspend fun loadAd(activity: Activity) {
        // Unlocked fast path. The check is repeated under the lock because two callers can both
        // pass here before either one sets the flag.
        if (loadingFlag.value) return
        // 双重检查锁定
        return loadMutex.withLock {
            if (loadingFlag.value) return
            // Records the wall-clock request time under a per-format preference key before
            // fetching. Types not listed here record nothing.
            when (request.adId.type) {
                "ad_inter", "inter" -> {
                    CleanApplication.prefs.edit().putLong("lastRequestInterTime", System.currentTimeMillis()).apply()
                }

                "ad_open", "open" -> {
                    CleanApplication.prefs.edit().putLong("lastRequestOpenTime", System.currentTimeMillis()).apply()
                }

                "native", "ad_nav_banner", "ad_native", "nav_banner" -> {
                    CleanApplication.prefs.edit().putLong("lastRequestNativeTime", System.currentTimeMillis()).apply()
                }
            }
            // A result that is neither AdLoadSuccess nor AdLoadFailure leaves loadedAd unchanged,
            // yet the flag below is still set.
            when (val r = fetchAd(activity, request)) {
                is AdLoadSuccess -> {
                    loadedAd = r.ad
                    "广告加载成功--> 广告位：${request.place}, id: ${request.adId.unitName}, 类型: ${request.adId.type}, 权重：${request.adId.weight}, 价值:${priceValue}"
                }

                is AdLoadFailure -> {
                    loadedAd = null
                    "广告加载失败--> 广告位：${request.place}, id: ${request.adId.unitName}, 类型: ${request.adId.type}, 权重：${request.adId.weight}"
                }
            }
            lastLoadTime = SystemClock.elapsedRealtime()
            loadingFlag.value = true
        }
    }

    abstract suspend fun fetchAd(
        context: Context,
        request: AdContext,
    ): Any?

    /**
     * Shows the given ad in a ViewGroup.
     *
     * @param container The container to display the ad in.
     * @param adCallback Callback for ad lifecycle events.
     * @return True if the ad was successfully displayed, false otherwise.
     */
    open fun renderBanner(
        ad: Any?,
        container: ViewGroup,
        adCallback: AdCallback,
    ): Boolean {
        return false
    }

    suspend fun displayInView(
        container: ViewGroup,
        adCallback: AdCallback,
    ): Boolean {
        // With no loaded ad, renderBanner is never called and false is returned. Main.immediate
        // avoids a redispatch when the caller is already on the main thread.
        val isDisplayed = loadedAd?.let<Any, Boolean> { ad ->
            withContext(Dispatchers.Main.immediate) {
                renderBanner(ad, container, adCallback)
            }
        } ?: false

        "广告展示成功--> :${isDisplayed} 广告位：${request.place}, id: ${request.adId.unitName}, 类型: ${request.adId.type}, 权重：${request.adId.weight}"
        return isDisplayed
    }

    open suspend fun showFullscreen(
        ad: Any?,
        activity: Activity,
    ): Boolean {
        return false
    }

    suspend fun displayAd(
        activity: Activity,
    ): Boolean {
        // Same pattern as displayInView, but for formats that need an Activity rather than a
        // container.
        val isDisplayed = loadedAd?.let<Any, Boolean> { ad ->
            withContext(Dispatchers.Main.immediate) {
                showFullscreen(ad, activity)
            }
        } ?: false

        "广告展示成功--> :${isDisplayed} 广告位：${request.place}, id: ${request.adId.unitName}, 类型: ${request.adId.type}, 权重：${request.adId.weight}"
        return isDisplayed
    }
}
