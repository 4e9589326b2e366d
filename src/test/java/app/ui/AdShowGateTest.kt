/*
 * Calls LayoutUtils.checkNetworkAndShowAd with no ad on a test activity whose active network has a
 * chosen transport, checking that the callback always gets false and that ad_show_fail is tracked
 * only when the device counts as connected.
 */
package app.ui

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.activity.ComponentActivity
import cn.thinkingdata.analytics.TDAnalytics
import com.norroro.clean.CleanApplication
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetworkCapabilities

/** The show-ad-when-online gate: LayoutUtils.checkNetworkAndShowAd with no ad at hand. */
@RunWith(RobolectricTestRunner::class)
@Config(application = CleanApplication::class)
class AdShowGateTest {
    private val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
    private val connectivity = activity.getSystemService(ConnectivityManager::class.java)

    /**
     * Analytics records are shared by the process, so clearing them lets failEvents see only this
     * test's events.
     */
    @Before
    fun clearEvents() = TDAnalytics.records.clear()

    /**
     * Replaces the capabilities of the active network with a single transport type.
     */
    private fun onTransport(transport: Int) {
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addTransportType(transport)
        shadowOf(connectivity).setNetworkCapabilities(connectivity!!.activeNetwork, capabilities)
    }

    private fun failEvents() = TDAnalytics.records.filter { it.kind == "track" && it.name == "ad_show_fail" }

    @Test
    fun missingAdOnAConnectedDeviceIsReportedWithSecondsSinceTheRequest() {
        onTransport(NetworkCapabilities.TRANSPORT_WIFI)
        // Example: inter requested 65 s ago and open 5 s ago; the ranges allow a second of
        // rounding either way.
        CleanApplication.prefs.edit()
            .putLong("lastRequestInterTime", System.currentTimeMillis() - 65_000)
            .putLong("lastRequestOpenTime", System.currentTimeMillis() - 5_000)
            .apply()
        val results = mutableListOf<Boolean>()

        LayoutUtils.checkNetworkAndShowAd(null, activity, "Cleanup") { results += it }
        LayoutUtils.checkNetworkAndShowAd(null, activity, "open") { results += it }

        assertEquals(listOf(false, false), results)
        // The destructuring requires the two fail events in call order: the Cleanup call first,
        // then open.
        val (inter, open) = failEvents().map { it.properties }
        assertEquals("Cleanup", inter.getString("from"))
        // Every type but "open" reads the interstitial request time.
        assertTrue(inter.getInt("interval") in 64..66)
        assertTrue(open.getInt("interval") in 4..6)
    }

    @Test
    fun missingAdWithoutWifiCellularOrEthernetIsNotReported() {
        // Bluetooth alone is not Wi-Fi, cellular or Ethernet, so the gate treats the device as
        // offline.
        onTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH)
        var result: Boolean? = null

        LayoutUtils.checkNetworkAndShowAd(null, activity, "Cleanup") { result = it }

        assertEquals(false, result)
        // The callback still gets false, but no failure is tracked.
        assertTrue(failEvents().isEmpty())
    }
}
