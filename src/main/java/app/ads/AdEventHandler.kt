package app.ads

import ads2.AdContext
import ads2.AdDispatchLambda
import ads2.AdLoadListeners
import ads2.AdLoader2
import ads2.AdRequest
import ads2.AdRequest2
import ads2.AdRequest3
import ads2.AdResponse
import ads2.AdScope
import ads2.AdSource
import ads2.sdkInitCoroutine
import android.app.Activity
import android.content.Context
import android.content.Intent
import app.adjust.ConfigManager
import app.ads.admob.AppOpenAdapter
import app.ads.admob.InterstitialAdapter
import app.ads.admob.NativeAdapter
import app.applovin.AppLovinAdLoader
import app.applovin.AppLovinNativeAdLoader
import app.bean.AdEntity
import app.bean.ConfigAd
import com.norroro.clean.CleanApplication
import kotlinx.coroutines.Job
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.launch
import java.lang.ref.WeakReference

/**
 * The ad manager: holds the placements of the server config, keeps one primary (AdMob units) and
 * one secondary (AppLovin MAX units) source per placement, loads them and hands out the best
 * loaded ad.
 */
class AdEventHandler {
    /** Placement configs by place name; ConfigManager.applyConfig fills it from the server config. */
    val configAds = LinkedHashMap<String, ConfigAd>()

    val primaryLoaders = HashMap<String, AdSource?>()
    val secondaryLoaders = HashMap<String, AdSource?>()

    /** Set once the beginner guide was started, so no permission dialog is stacked on top of it. */
    var guideShowing = false

    /** The AppLovin SDK initialization; started by the first caller that waits for it. */
    val initJob: Job by lazy { AdScope.launch { sdkInitCoroutine(CleanApplication.application) } }

    /**
     * Loads the placements that [placements] puts into the request (all configured ones unless it
     * sets others). The job ends when every started load has finished.
     */
    fun loadAds(context: Activity, placements: (AdRequest2) -> Any?): Job {
        val request = AdRequest2(configAds.keys.toList())
        placements(request)
        val activityRef = WeakReference(context)
        return AdScope.launch {
            initJob.join()
            prepare()
            findConfigs(request.placements).flatMap { config ->
                listOfNotNull(
                    loadPrimary(activityRef, config, primaryLoaders.containsKey(config.adPlace)),
                    loadSecondary(activityRef, config, secondaryLoaders.containsKey(config.adPlace)),
                )
            }.joinAll()
        }
    }

    /**
     * The sources of placement [name]. An empty [compatType] accepts any loaded unit; otherwise
     * only units of those types count.
     */
    @JvmOverloads
    fun getPlacement(activity: Activity?, name: String, compatType: List<String> = emptyList()): AdResponse {
        val configs = findConfigs(listOf(name))
        val request = AdRequest(WeakReference(activity), configs, configs.flatMap { it.innerAds }, compatType)
        synchronized(this) {
            return AdResponse(
                this,
                request,
                ArrayList(configs.mapNotNull { primaryLoaders[it.adPlace] }),
                ArrayList(configs.mapNotNull { secondaryLoaders[it.adPlace] }),
            )
        }
    }

    /** Drops the sources whose activity is gone and that hold no ad, so their places load again. */
    fun prepare() {
        synchronized(this) {
            for (slots in listOf(primaryLoaders, secondaryLoaders)) {
                for (entry in slots.entries) {
                    val source = entry.value ?: continue
                    if (source.context.get() == null && source.getLoadedAd() == null) entry.setValue(null)
                }
            }
        }
    }

    /** The enabled configs of [places], in the given order. */
    fun findConfigs(places: List<String>): List<ConfigAd> =
        places.mapNotNull { configAds[it] }.filter { it.openAd }

    fun loadPrimary(activityRef: WeakReference<Activity>, config: ConfigAd, has: Boolean): Job? {
        if (has && primaryLoaders[config.adPlace] != null) return null
        return AdDispatchLambda(this, AdRequest3(activityRef), 2).invoke(config) as Job?
    }

    fun loadSecondary(activityRef: WeakReference<Activity>, config: ConfigAd, has: Boolean): Job? {
        if (has && secondaryLoaders[config.adPlace] != null) return null
        return AdDispatchLambda(this, AdRequest3(activityRef), 3).invoke(config) as Job?
    }

    /**
     * A source for the AdMob units (primary) or the AppLovin MAX units (secondary) of [ad], highest
     * weight first; null when the placement has none of them.
     */
    fun handleAd(context: WeakReference<Activity>, ad: ConfigAd, primary: Boolean): AdSource? {
        val units = ad.innerAds.filter { it.type.startsWith("ad_") == primary }.sortedByDescending { it.weight }
        val loaders = units.mapNotNull { createLoader(AdContext(it, ad.adPlace, it, AdLoadListeners())) }
        return if (loaders.isEmpty()) null else AdSource(ad, context, loaders)
    }

    /** Puts a new source for [ad] in its slot and starts loading it. */
    fun handleConfigAd(context: WeakReference<Activity>, ad: ConfigAd, primary: Boolean): Job? {
        val source = handleAd(context, ad, primary) ?: return null
        synchronized(this) {
            if (primary) primaryLoaders[ad.adPlace] = source else secondaryLoaders[ad.adPlace] = source
        }
        return AdScope.launch { source.loadJob.load() }
    }

    private fun createLoader(request: AdContext): AdLoader2? = when (request.adId.type) {
        "ad_open" -> AppOpenAdapter(request)
        "ad_inter" -> InterstitialAdapter(request)
        "ad_native", "ad_nav_banner" -> NativeAdapter(request)
        "inter" -> AppLovinAdLoader(request, 0)
        "open" -> AppLovinAdLoader(request, 1)
        "native", "nav_banner" -> AppLovinNativeAdLoader(request)
        else -> null
    }

    /** True when an interstitial is loaded for the first page. */
    fun isFirstPageReady(): Boolean = getPlacement(null, "inter").selectBestSource(false) != null

    /** Shows the loaded interstitial on [context]; false when there is none or no activity. */
    fun tryShowFirstPage(context: Context): Boolean {
        val activity = context as? Activity ?: return false
        val ad = getPlacement(activity, "inter").getAd() ?: return false
        AdScope.launch { ad.displayAd(activity) }
        return true
    }

    /** The server config turns a guide on (BeginnerGuide or intGuide); it is shown once. */
    fun canShowGuide(context: Context): Boolean =
        !guideShowing && (ConfigManager.config?.beginnerGuide == true || ConfigManager.config?.intGuide == true)

    /** intGuide picks the AI-clean guide, BeginnerGuide the device-scan guide. */
    fun showGuide(context: Context) {
        guideShowing = true
        val guide = if (ConfigManager.config?.intGuide == true) "GuideAiCleanActivity" else "GuideDeviceActivity"
        val intent = Intent().setClassName(context, "com.norroro.clean.ui.activity.guide.$guide")
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    companion object {
        @JvmField
        val instance = AdEventHandler()
    }
}
