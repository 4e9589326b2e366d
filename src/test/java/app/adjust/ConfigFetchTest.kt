package app.adjust

import app.ads.AdEventHandler
import com.norroro.clean.CleanApplication
import kotlinx.coroutines.runBlocking
import localserver.ConfigServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Server config: the app's config client posts to the config server, applies the ad units and caches the answer. */
@RunWith(RobolectricTestRunner::class)
class ConfigFetchTest {
    @Test
    fun fetchAppliesAdUnitsAndCachesTheConfig() {
        ConfigServer.start()
        runBlocking { CleanApplication.configHolder.value.fetchConfig() }
        assertEquals("ad_inter", AdEventHandler.instance.configAds["inter"]!!.innerAds.single().type)
        assertEquals(false, ConfigManager.config!!.beginnerGuide)
        assertTrue(CleanApplication.prefs.getString("configCache", "")!!.contains("\"ad_local\":\"open\""))
        assertTrue(CleanApplication.prefs.getLong("lastConfigRequestTime", -1) > 0)
    }
}
