/*
 * Tests the ad layer end to end under Robolectric: AdEventHandler loads placements from the server
 * config, AdResponse picks an ad from its primary and secondary AdSource lists, AdLoader2 fetches,
 * ShowAdTask shows and reports, and AdContainerRefreshJob reports empty containers. CountingLoader
 * replaces the real fetch with a call counter and a fixed result, so selection and loading rules
 * can be checked without a network. AdEventHandler.instance, the app prefs and TDAnalytics.records
 * are process-wide and carry over between tests, so event checks count relative to a starting
 * value.
 */
package app.ads

import ads.ShowAdTask
import ads2.AdContainerRefreshJob
import ads2.AdContext
import ads2.AdLoadListeners
import ads2.AdLoadSuccess
import ads2.AdLoader2
import ads2.AdCallback
import ads2.AdRequest
import ads2.AdResponse
import ads2.AdSource
import android.app.Activity
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.widget.FrameLayout
import androidx.compose.runtime.mutableStateOf
import app.ads.admob.InterstitialAdapter
import app.bean.AdEntity
import app.bean.ConfigAd
import cn.thinkingdata.analytics.TDAnalytics
import com.norroro.clean.CleanApplication
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetworkCapabilities
import java.lang.ref.WeakReference
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.jvm.internal.Ref

@RunWith(RobolectricTestRunner::class)
@Config(application = CleanApplication::class)
class AdLayerTest {
    /**
     * Built through setup so every AdSource and AdRequest can hold a live Activity through its
     * WeakReference.
     */
    private val activity: Activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    /** A loader that counts its fetches and loads whatever [ad] is. */
    private class CountingLoader(type: String, var ad: Any? = Any()) :
        AdLoader2(AdContext(AdEntity("unit-$type", type), "inter", AdEntity("unit-$type", type), AdLoadListeners(null, null, null, null, null))) {
        var fetches = 0
        // Returns AdLoadSuccess around ad, or null when ad is null, which the loader takes as a
        // failed load and leaves loadedAd null.
        override suspend fun fetchAd(context: Context, request: AdContext): Any? {
            fetches++
            return ad?.let { AdLoadSuccess(it) }
        }
    }

    private fun source(vararg loaders: AdLoader2) =
        AdSource(ConfigAd(adPlace = "inter"), WeakReference(activity), loaders.toList())

    /**
     * Each response gets its own AdEventHandler; compatType is the accepted-type list, and an
     * empty list accepts every type, as the first selection check shows.
     */
    private fun response(compatType: List<String>, first: List<AdSource>, second: List<AdSource>) = AdResponse(
        AdEventHandler(), AdRequest(WeakReference(activity), emptyList(), emptyList(), compatType), ArrayList(first), ArrayList(second),
    )

    @Test
    fun interstitialPlacementLoadsFromServerConfigAndShowsOnce() {
        val manager = AdEventHandler.instance
        manager.configAds["inter"] = ConfigAd(adPlace = "inter", innerAds = listOf(AdEntity("ca-app-pub-0/inter", "ad_inter", 1)))
        // The job only finishes while the main looper is idled, so the loop keeps draining it
        // until completion.
        val job = manager.loadAds(activity) { it.placements = listOf("inter") }
        while (!job.isCompleted) shadowOf(Looper.getMainLooper()).idle()
        val ad = manager.getPlacement(activity, "inter").getAd()
        assertTrue(ad is InterstitialAdapter)
        // A successful interstitial request stamps lastRequestInterTime, the value the show gate
        // later turns into an interval.
        assertTrue(CleanApplication.prefs.getLong("lastRequestInterTime", 0) > 0)

        val results = ArrayList<Boolean>()
        val isDone = AtomicBoolean(false)
        runBlocking {
            // The task runs in the runBlocking scope and appends each reported result, so a second
            // report would show up as a second entry.
            ShowAdTask(null, "inter", isDone, AtomicBoolean(false), Ref.ObjectRef(), activity, ad!!) { results.add(it) }(this)
            // a late second dismiss does not report again
            ad.adContainer?.invoke()
        }
        assertEquals(listOf(true), results)
        assertTrue(TDAnalytics.records.any { it.name == "ad_impression" })
    }

    @Test
    fun bestSourceIsHighestPriorityThenPriceAmongAcceptedTypes() = runBlocking {
        // Example: first has priority 2 and price 0.0, so it beats rich at priority 1 with 0.5
        // although rich is dearer.
        val cheap = CountingLoader("ad_inter").apply { priority = 1; priceValue = 0.1 }
        val rich = CountingLoader("inter").apply { priority = 1; priceValue = 0.5 }
        val first = CountingLoader("ad_open").apply { priority = 2; priceValue = 0.0 }
        listOf(cheap, rich, first).forEach { it.loadAd(activity) }

        assertSame(first, response(emptyList(), listOf(source(cheap)), listOf(source(rich), source(first))).selectBestSource(false)?.getLoadedAd())
        // the open unit is not an accepted type here, so price decides between the other two
        assertSame(rich, response(listOf("inter", "ad_inter"), listOf(source(cheap)), listOf(source(rich), source(first))).selectBestSource(false)?.getLoadedAd())
        // With no loaded ad of an accepted type the selection is null.
        assertNull(response(listOf("native"), listOf(source(cheap)), emptyList()).selectBestSource(false))
    }

    @Test
    fun loaderFetchesOnceAndAFirstCallSkipsLoadingWhenAnAdIsThere() = runBlocking {
        // A loader whose fetch gives nothing is asked twice, but fetchAd runs once and loadedAd
        // stays null.
        val failing = CountingLoader("ad_inter", ad = null)
        failing.loadAd(activity)
        failing.loadAd(activity)
        assertEquals(1, failing.fetches)
        assertNull(failing.loadedAd)

        val loaded = CountingLoader("ad_inter").also { it.loadAd(activity) }
        val waiting = CountingLoader("inter")
        // The primary source already holds an ad, so the first-call load leaves the secondary
        // loader unfetched.
        response(emptyList(), listOf(source(loaded)), listOf(source(waiting))).loadFirstCall()
        assertEquals(0, waiting.fetches)
    }

    @Test
    fun takenAdFreesItsSlotAfterTwoSeconds() = runBlocking {
        // A fresh handler keeps this slot out of the shared instance.
        val manager = AdEventHandler()
        val loader = CountingLoader("ad_inter").also { it.loadAd(activity) }
        val slot = source(loader)
        manager.primaryLoaders["inter"] = slot
        // getAd hands back the loader itself while the slot stays registered until the delayed
        // release.
        val taken = AdResponse(manager, AdRequest(WeakReference(activity), emptyList(), emptyList(), emptyList()), arrayListOf(slot), ArrayList()).getAd()
        assertSame(loader, taken)
        assertSame(slot, manager.primaryLoaders["inter"])
        // Real time passes here: 2.5 s, half a second past the two-second release.
        Thread.sleep(2500)
        assertNull(manager.primaryLoaders["inter"])
    }

    @Test
    fun emptyAdContainerReportsShowFailOnlyWhenOnline() = runBlocking {
        val cm = activity.getSystemService(ConnectivityManager::class.java)!!
        val unloaded = CountingLoader("ad_native", ad = null)
        // Counts all recorded ad_show_fail events; the checks compare against before since the
        // records outlive each test.
        fun failures() = TDAnalytics.records.count { it.name == "ad_show_fail" }

        // The loader never loads, so every run finds no ad to place in the container.
        suspend fun place() = AdContainerRefreshJob(FrameLayout(activity), unloaded, "Settings", AdCallback.Banner, FrameLayout(activity), mutableStateOf(null)).run()

        val before = failures()
        shadowOf(cm).setDefaultNetworkActive(false)
        // With the default network inactive no failure is recorded.
        place()
        assertEquals(before, failures())

        shadowOf(cm).setDefaultNetworkActive(true)
        // A Wi-Fi transport on the active network makes the device count as online, and the same
        // empty placement now adds exactly one event.
        val wifi = ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addTransportType(NetworkCapabilities.TRANSPORT_WIFI) }
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, wifi)
        place()
        assertEquals(before + 1, failures())
    }
}
