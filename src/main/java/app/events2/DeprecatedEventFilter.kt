/*
 * Drops app events whose names the fetched app settings mark as deprecated. loadDeprecatedEvents
 * parses the restrictive data setting JSON into a set of deprecated event names and a list of
 * per-event deprecated parameters. It then sets enabled, and filterEvents does nothing until that
 * has happened. Both methods return at once when CrashGuard flags the object, and they pass any
 * throwable they catch to CrashGuard.
 */
package app.events2

import app.crash.CrashGuard
import com.facebook.FacebookSdk
import com.facebook.appevents.AppEvent
import com.facebook.internal.FetchedAppSettingsManager
import com.facebook.internal.Utility
import org.json.JSONArray
import org.json.JSONObject

object DeprecatedEventFilter {
    private var enabled = false
    private val deprecatedParams = ArrayList<EventParamEntry>()
    private val deprecatedEvents = HashSet<String>()

    @JvmStatic
    fun filterEvents(events: ArrayList<AppEvent>) {
        if (CrashGuard.isObjectCrashing(DeprecatedEventFilter::class.java)) return
        try {
            if (!enabled) {
                return
            }
            // The iterator's remove lets matching events be removed from the caller's list in
            // place while it is being walked.
            val it = events.iterator()
            while (it.hasNext()) {
                val e = it.next()
                if (deprecatedEvents.contains(e.name)) { //event name
                    it.remove()
                }
            }
        } catch (t: Throwable) {
            CrashGuard.handleThrowable(DeprecatedEventFilter::class.java, t)
        }
    }

    @Synchronized
    fun loadDeprecatedEvents() {
        if (CrashGuard.isObjectCrashing(this)) return
        try {
            val appSettings =
                FetchedAppSettingsManager.queryAppSettings(FacebookSdk.getApplicationId(), false)
                    ?: return
            val rulesFromServer: String? = appSettings.restrictiveDataSetting
            // Each top-level key is an event name. For example,
            // {"purchase":{"is_deprecated_event":true}} adds "purchase" to the name set.
            // {"signup":{"deprecated_param":["x"]}} adds an entry for signup with the parameters
            // [x].
            if (rulesFromServer!=null && rulesFromServer.length > 0) {
                val rulesJSON = JSONObject(rulesFromServer)
                deprecatedParams.clear()
                val it: Iterator<String> = rulesJSON.keys()
                while (it.hasNext()) {
                    val key = it.next()
                    val event: JSONObject = rulesJSON.getJSONObject(key) ?: continue
                    if (event.optBoolean("is_deprecated_event")) {
                        this.deprecatedEvents.add(key)
                    } else {
                        // An event that is not deprecated and has no deprecated_param array still
                        // gets an entry, with an empty parameter list.
                        val params: JSONArray? = event.optJSONArray("deprecated_param")
                        val paramsList = ArrayList<String>()
                        val eventParam = EventParamEntry()
                        eventParam.name = key
                        eventParam.params = paramsList
                        params?.let {
                            eventParam.params = Utility.convertJSONArrayToList(params)
                        }
                        deprecatedParams.add(eventParam)
                    }
                }
            }
            // Filtering is enabled once app settings exist, even when the setting is missing or
            // empty and no names were loaded.
            enabled = true
        } catch (e: Exception) {
            // rules that cannot be parsed are ignored
        } catch (t: Throwable) {
            CrashGuard.handleThrowable(this, t)
        }
    }
}
