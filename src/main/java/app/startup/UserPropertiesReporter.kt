/*
 * Reports first-install user properties once the process lifecycle reaches STARTED. It then
 * triggers a remote config fetch when one is due, and starts install referrer retrieval if none is
 * saved. Each property is sent in its own SET_ONCE report.
 */
package app.startup

import android.provider.Settings
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.withStarted
import app.analytics2.AnalyticsUtils
import app.analytics2.UserPropertyOp
import app.adjust.ConfigManager
import androidx.lifecycle.lifecycleScope
import com.norroro.clean.CleanApplication
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONObject
import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.TimeZone

class UserPropertiesReporter(
    private val owner: ProcessLifecycleOwner,
    private val application: CleanApplication
) {
    suspend fun report() {
        // Wait until the process lifecycle is at least STARTED
        owner.lifecycle.withStarted { }

        val androidIdJson = JSONObject().apply {
            // A failed lookup is logged and replaced by an empty string, so the key is present
            // whenever the put runs.
            val androidId = try {
                Settings.Secure.getString(application.contentResolver, Settings.Secure.ANDROID_ID)
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
            put("android_id", androidId ?: "")
        }
        AnalyticsUtils.reportUserProperties(
            androidIdJson,
            UserPropertyOp.SET_ONCE
        )

        val firstOpenJson = JSONObject().apply {
            // Defaults to "0" when no first boot version was stored.
            put("first_version", AppHelper.prefs.getString("firstBootVersion", "0"))
        }
        AnalyticsUtils.reportUserProperties(
            firstOpenJson,
            UserPropertyOp.SET_ONCE
        )

        val firstOpenTimeJson = JSONObject().apply {
            // A missing firstBootTime defaults to 0, which formats as the epoch instant in the
            // device's time zone.
            put(
                "first_open_time",
                LocalDateTime.ofInstant(
                    Instant.ofEpochMilli(AppHelper.prefs.getLong("firstBootTime", 0L)),
                    ZoneId.systemDefault()
                ).format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"))
            )
        }
        AnalyticsUtils.reportUserProperties(
            firstOpenTimeJson,
            UserPropertyOp.SET_ONCE
        )

        val timeZoneJson = JSONObject().apply {
            // getOffset returns milliseconds and integer division truncates toward zero: +5:30
            // (19,800,000 ms) gives 5, and -3:30 gives -3.
            put("first_zone_offset", TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 3600000)
        }
        AnalyticsUtils.reportUserProperties(
            timeZoneJson,
            UserPropertyOp.SET_ONCE
        )

        // Remote config refresh gating
        val holder = CleanApplication.configHolder.value
        // -1 marks a config request that has never been made, which forces a fetch.
        val lastRef = AppHelper.prefs.getLong(
            "lastConfigRequestTime",
            -1L
        )
        if (lastRef < 0L ||
            (System.currentTimeMillis() - lastRef) >=
            ConfigManager.refreshInterval.inWholeMilliseconds
        ) {
            // The fetch runs in the owner's lifecycle scope, so report does not wait for it.
            owner.lifecycleScope.launch { holder.fetchConfig() }
        }

        // Launch referrer only if not previously stored
        if (AppHelper.prefs.getString(
                "installReference",
                null
            ) == null
        ) {
            // Uses a new Main scope that is not tied to the process lifecycle.
            CoroutineScope(Dispatchers.Main).launch { InstallReferrerCoroutine(application) }
        }
    }
}
