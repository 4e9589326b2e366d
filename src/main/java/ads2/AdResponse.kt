/*
 * Holds the ad sources for one request in a first and a second call list, and picks the ad to show
 * from them. loadFirstCall and loadWithTimeout fall back to loadAllCalls when no source holds a
 * valid ad yet. selectBestSource ranks valid loaded ads by priority and then by price. getAd hands
 * out the winner and later frees and reloads its placement in adFactory.
 */
package ads2

import android.app.Activity
import app.ads.AdEventHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeout
import java.lang.ref.WeakReference
import kotlin.time.Duration

data class AdResponse(
    val adFactory: AdEventHandler,
    val adRequest: AdRequest,
    val firstCallList: ArrayList<AdSource>,
    val secondCallList: ArrayList<AdSource>
) {

    /**
     * An already loaded valid ad is reused; only without one are the sources loaded in turn.
     */
    suspend fun loadFirstCall(): AdResponse {
        val firstCall = selectBestSource(false)
        if (firstCall == null)
            loadAllCalls()
        return this
    }

    /**
     * If loading takes longer than ms, withTimeout throws instead of returning.
     */
    suspend fun loadWithTimeout(ms: Duration): AdResponse {
        withTimeout(ms) {
            loadFirstCall()
        }
        return this
    }

    suspend fun loadAllCalls() {
        // 顺序遍历，各列表遇到有效广告即跳出
        for (adSource in firstCallList) {
            val ad = adSource.loadJob.load()
            if (isValidAd(ad))
                break
        }
        // This list loads even when the first loop found a valid ad; each loop stops at its own
        // first valid ad.
        for (adSource in secondCallList) {
            val ad = adSource.loadJob.load()
            if (isValidAd(ad))
                break
        }
    }

    fun selectBestSource(print: Boolean): AdSource? {
        val total = firstCallList + secondCallList
        val loadedSources = total.filter { it.getLoadedAd() != null }
        val validSources = loadedSources.filter { isValidAd(it.getLoadedAd()) }
        // Sources holding an equal ad are kept once; first-list sources win because they come
        // first in total.
        val validAdSources = validSources.distinctBy { it.getLoadedAd() }
        // Higher priority wins, then higher price, and a null value sorts last. For example, A(2,
        // 1.0), B(2, 3.0) and C(1, 9.0) order as B, A, C.
        val sort =
            validAdSources.sortedWith(compareByDescending<AdSource> { it.getLoadedAd()?.priority }.thenByDescending { it.getLoadedAd()?.priceValue })

        sort.forEachIndexed { index, it ->
            val ad = it.getLoadedAd()
            if (print) {
                // 仅拼接调试信息，不输出
                val info =
                    "筛选广告(包含兼容广告): idx:${index}, ${ad}, isAdmob:${
                        ad?.request?.compatPlace?.type?.startsWith("ad_")
                    }, 广告位:${ad?.request?.place},广告类型:${ad?.request?.compatPlace?.type},价值:${ad?.priceValue}"
            }
        }
        return sort.firstOrNull()

    }

    fun isValidAd(ad: AdEntity?): Boolean {
        if (ad == null)
            return false
        val compatType = adRequest.compatType
        // An empty compatType list accepts any non-null ad; otherwise the ad's compat type must be
        // in it.
        if (compatType.isEmpty()) {
            return true
        }
        return compatType.contains(ad.request.compatPlace.type)
    }

    fun getAd(): AdEntity? {
        val selectBestSource = selectBestSource(true)
        // The ad is returned at once, and the cleanup below runs later in a separate coroutine
        // that no lifecycle owns.
        if (selectBestSource != null) {
            // 两秒后释放已取出的广告源，并重新预加载该广告位
            CoroutineScope(Dispatchers.IO).launch {
                delay(2000)
                val adPlace = selectBestSource.config.adPlace
                synchronized(adFactory) {
                    // An entry is cleared only while it still points at this source, so a loader
                    // stored during the delay is kept.
                    if (selectBestSource == adFactory.primaryLoaders[adPlace]) {
                        adFactory.primaryLoaders[adPlace] = null
                    } else if (selectBestSource == adFactory.secondaryLoaders[adPlace]) {
                        adFactory.secondaryLoaders[adPlace] = null
                    }
                }
                AdScope.launch(Dispatchers.Main) {
                    // The activity may already be collected, so the loaders can receive an empty
                    // reference.
                    val activity = selectBestSource.context.get()
                    val places = listOf(adPlace)
                    adFactory.prepare()
                    val activityRef = WeakReference<Activity>(activity)
                    for (config in adFactory.findConfigs(places)) {
                        val hasPrimary = adFactory.primaryLoaders.containsKey(config.adPlace)
                        val hasSecondary = adFactory.secondaryLoaders.containsKey(config.adPlace)
                        adFactory.loadPrimary(activityRef, config, hasPrimary)
                        adFactory.loadSecondary(activityRef, config, hasSecondary)
                    }
                }
            }
            return selectBestSource.getLoadedAd()
        }
        return null
    }

}
