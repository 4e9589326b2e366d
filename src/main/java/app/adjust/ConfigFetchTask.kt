/*
 * Runs one config request: it waits up to a second for stored preferences, posts device
 * parameters, and on a 200 reply applies the config, caches the whole reply as JSON and
 * reschedules background work. Analytics events mark the request and its pass or fail result, all
 * tagged with the preference source.
 */
package app.adjust

import app.analytics2.AnalyticsUtils
import androidx.core.content.edit
import app.bean.GlobalBean
import app.work.JobScheduleHelper
import com.norroro.clean.CleanApplication
import app.clean.ui.AppHelper.buildDeviceParams
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withTimeoutOrNull
import app.startup.LoadPreferencesCoroutine
import app.util.AppUtils
import kotlin.time.DurationUnit
import kotlin.time.toDuration

class ConfigFetchTask(val manager: ConfigManager) {

    suspend fun execute(scope: CoroutineScope) {
        // source is null if loading preferences takes over a second, and EventParamFiller then
        // treats it like a user source.
        val source = withTimeoutOrNull(1.toDuration(DurationUnit.SECONDS)) { LoadPreferencesCoroutine() }
        if (!scope.isActive) return
        try {
            val req = buildDeviceParams(manager.application, AnalyticsEventLogger(1))
            AnalyticsUtils.logEvent("server_general_request", EventParamFiller(source, 0))
            val response = manager.api.postConfig(req)
            val data = response.dataOrNull()
            // A non-200 reply or a null payload ends here with no result event, no cache write and
            // no rescheduling.
            if (data != null) {
                ConfigManager.applyConfig(data)
                val cacheJson = JsonHolder.json.encodeToString(ApiResponse.serializer(GlobalBean.serializer()), response)
                val prefs = CleanApplication.prefs
                prefs.edit {
                    putString("configCache", cacheJson)
                    putLong("lastConfigRequestTime", System.currentTimeMillis())
                    putBoolean("openLastAppProcess", data.faAliveReport ?: false)
                }
                AppUtils.schedulePeriodicWork(CleanApplication.application)
                JobScheduleHelper.schedule(CleanApplication.application, false)
                AnalyticsUtils.logEvent("server_general_result", EventParamFiller(source, 1))
            }
        } catch (e: Exception) {
            e.printStackTrace()
            // Wait ten minutes before finishing after a failed request.
            val delayMs = 10 * 60 * 1000L
            AnalyticsUtils.logEvent("server_general_result", EventParamFiller(source, 2))
            // The delay suspends the caller, so fetchConfig returns only after it.
            delay(delayMs)
        }
    }
}
