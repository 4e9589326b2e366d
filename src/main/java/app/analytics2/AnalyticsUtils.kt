/*
 * Stamps each analytics event with install age, granted permissions, app version and the splash
 * screen's adShowState, then sends it to ThinkingData or Firebase; it also writes ThinkingData
 * user properties. It stores a selectable app list as JSON in DataStore and carries selection
 * flags across list refreshes. It reports notification-permission changes once per transition,
 * using two SharedPreferences flags. It reads device identifiers, returning empty strings on
 * failure, and formats byte counts in 1000-based units. Every logging overload ends in the
 * three-argument trackEvent, and the size formatters chain formatSizePair, toSizePair and
 * formatValueWithUnit.
 */
package app.analytics2

import android.content.Context
import android.os.Bundle
import android.provider.Settings
import android.telephony.TelephonyManager
import androidx.core.content.ContextCompat
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import app.background.monitor.NotifyManager
import app.clean.check.PermissionUtils
import app.clean.check.PermissionUtils.dataStore
import cn.thinkingdata.analytics.TDAnalytics
import com.norroro.clean.CleanApplication
import com.norroro.clean.SplashActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json
import org.json.JSONObject
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import java.time.temporal.ChronoUnit
import java.util.Locale

/**
 * A singleton, so cachedId and the DataStore key below are shared by every caller in the process.
 */
object AnalyticsUtils {

    /** This object, in the form the compiled default-argument callers hand it in. */
    @JvmField
    val analyticsInstance: AnalyticsUtils = this

    fun reportUserProperties(
        params: JSONObject,
        operation: UserPropertyOp,
    ) {
        // Each enum value maps to exactly one ThinkingData user call, and the when is exhaustive,
        // so adding an operation means adding a branch here.
        when (operation) {
            UserPropertyOp.ADD -> TDAnalytics.userAdd(params)
            UserPropertyOp.SET -> TDAnalytics.userSet(params)
            UserPropertyOp.SET_ONCE -> TDAnalytics.userSetOnce(params)
        }
    }

    fun trackEvent(
        eventName: String,
        type: TrackingType = TrackingType.TD,
        callback: ((Bundle) -> Unit)? = null,
    ) {
        // The common keys are put first and callback runs after them, so a caller that reuses a
        // name such as "permission" overwrites the default value.
        val params = Bundle()

        // Elapsed whole days since firstBootTime, truncated: 36 hours gives 1. If firstBootTime
        // was never stored, the default is now, so this and alive_hours both read 0.
        params.putInt(
            "alive_day", (
                    (System.currentTimeMillis() - CleanApplication.prefs.getLong(
                        "firstBootTime",
                        System.currentTimeMillis()
                    )) / (24 * 60 * 60 * 1000)
                    ).toInt()
        )
        // The same elapsed time in whole hours, so 36 hours gives 36.
        params.putInt(
            "alive_hours", (
                    (System.currentTimeMillis() - CleanApplication.prefs.getLong(
                        "firstBootTime",
                        System.currentTimeMillis()
                    )) / (60 * 60 * 1000)
                    ).toInt()
        )
        // Unlike alive_day, this counts calendar-date changes in the device zone: a first boot at
        // 23:00 and an event at 01:00 the next day give 1 here but 0 for alive_day.
        val firstDate = Instant.ofEpochMilli(
            CleanApplication.prefs.getLong("firstBootTime", System.currentTimeMillis())
        ).atZone(ZoneId.systemDefault()).toLocalDate()
        val today = LocalDate.now(ZoneId.systemDefault())
        val daysBetween = ChronoUnit.DAYS.between(firstDate, today)
        params.putInt("alive_day_nature", daysBetween.toInt())

        val application = CleanApplication.application
        val isNotify = PermissionUtils.hasPostNotificationsPermission(application)
        val isBattery = PermissionUtils.isIgnoringBatteryOptimizations2(application)
        val isTrash = PermissionUtils.isNotificationListenerEnabled(application)
        // Granted permissions are joined in the fixed order notification, battery, noticeclean.
        // When none is granted the key is still sent, with an empty string.
        val permissionStr = when {
            isNotify && isBattery && isTrash -> "notification,battery,noticeclean"
            isNotify && isBattery -> "notification,battery"
            isNotify && isTrash -> "notification,noticeclean"
            isBattery && isTrash -> "battery,noticeclean"
            isNotify -> "notification"
            isBattery -> "battery"
            isTrash -> "noticeclean"
            else -> ""
        }
        params.putString("permission", permissionStr)
        params.putString("now_version", application.packageManager.getPackageInfo(application.packageName, 0).versionName.toString())
        params.putString("UMP_result", SplashActivity.adShowState)

        // Runs after all defaults are in, so the caller can add or override keys before either
        // backend sees the bundle.
        callback?.invoke(params)

        when (type) {
            TrackingType.TD -> {
                val paramsJson = JSONObject()
                // Values are copied by runtime type. Anything else, such as nested bundles or
                // arrays, is sent as toString text, and a null value becomes the string "null".
                params.keySet().forEach { key ->
                    val value = params.get(key)
                    when (value) {
                        is String -> paramsJson.put(key, value)
                        is Double -> paramsJson.put(key, value)
                        is Int -> paramsJson.put(key, value)
                        is Long -> paramsJson.put(key, value)
                        is Boolean -> paramsJson.put(key, value)
                        is Float -> paramsJson.put(key, value)
                        else -> paramsJson.put(key, value.toString())
                    }
                }
                TDAnalytics.track(eventName, paramsJson)
            }

            else -> {
                // Any type other than TD, which here means FIREBASE, gets the bundle as it is,
                // without the JSON conversion.
                CleanApplication.analytics.logEvent(eventName, params)
            }
        }
    }

    /** [trackEvent] to the default backend with the bundle filler given. */
    fun trackEvent(eventName: String, bundleFiller: (Bundle) -> Unit) {
        trackEvent(eventName, TrackingType.TD, bundleFiller)
    }

    /** [trackEvent] to the default backend; [params] fills the bundle as its receiver. */
    fun logEvents(eventName: String, params: (Bundle) -> Unit) {
        trackEvent(eventName, TrackingType.TD, params)
    }

    /**
     * A Bundle.() -> Unit is the same function type as (Bundle) -> Unit, so the block passes
     * straight through. The default empty block sends only the common keys.
     */
    fun logEvent(eventName: String, params: Bundle.() -> Unit = {}) {
        trackEvent(eventName, TrackingType.TD, params)
    }

    /**
     * The compiled default-argument form of [trackEvent]: [params] is the mask of the arguments
     * left out (2: the backend, 4: the filler too), so the event always goes to the default
     * backend.
     */
    @JvmStatic
    fun logEvent(instance: AnalyticsUtils, eventName: String, extra: ((Bundle) -> Unit)?, params: Int = 0) {
        // The mask in params is not read. A null extra sends only the common keys.
        instance.trackEvent(eventName, TrackingType.TD, extra)
    }

    // Keeps the selection state of apps that were already in the old list
    fun mergeAppInfo(
        newAppInfoList: List<LaunchAppInfo>,
        oldList: List<LaunchAppInfo>,
    ): ArrayList<LaunchAppInfo> {
        // Entries are keyed by packageName. If oldList holds the same package name twice, the last
        // entry wins.
        val oldMap = oldList.associateBy { it.packageName }
        // The result follows the order and size of newAppInfoList. New apps keep their own
        // selected value, and old apps absent from the new list are dropped.
        return newAppInfoList.mapTo(ArrayList(newAppInfoList.size)) { newAppInfo ->
            oldMap[newAppInfo.packageName]?.let {
                newAppInfo.copy(selected = it.selected)
            } ?: newAppInfo
        }
    }

    suspend fun loadAppInfoList(context: Context): List<LaunchAppInfo> {
        // Reads a single snapshot of the DataStore flow. A missing key gives an empty list, while
        // malformed JSON makes decodeFromString throw to the caller.
        val jsonString = context.dataStore.data.first()[appInfoListKey] ?: return emptyList()

        return Json.decodeFromString(ListSerializer(LaunchAppInfo.serializer()), jsonString)
    }

    suspend fun saveAppInfoList(context: Context, list: List<LaunchAppInfo>) {
        // The whole list is stored as one JSON string that replaces the previous value.
        // loadAppInfoList reads it back with the same key and serializer.
        val jsonString = Json.encodeToString(ListSerializer(LaunchAppInfo.serializer()), list)
        context.dataStore.edit {
            it[appInfoListKey] = jsonString
        }
    }

    /**
     * Two flags make each event fire once per transition. sendNotifyAutoState is set after the
     * auto event and cleared whenever permission is off. sendNotifyCloseState is cleared while
     * permission is on and set after the close event. The close event also needs that key to
     * exist, so no close event is sent until permission has been seen on at least once.
     */
    fun reportNotifyPermission(context: Context, source: String) {
        val isNotifyOn = PermissionUtils.hasPostNotificationsPermission(context)
        if (isNotifyOn) {
            if (CleanApplication.prefs.getBoolean("sendNotifyAutoState", false).not()) {
                //已开启通知权限，把通知权限是否自动打开写为true
                trackEvent("permission_notification_auto") {
                    it.putString("source", source)
                }
                CleanApplication.prefs.edit().putBoolean("sendNotifyAutoState", true).apply()

                // The resident notification is shown only together with the auto event, that is,
                // on the first check after permission is granted.
                NotifyManager.showResidentNotification()
            }
            //已开启通知权限，把通知权限是否已关闭写为false
            CleanApplication.putBoolean("sendNotifyCloseState", false)
        } else {
            //没有开启通知权限，并且通知权限是否已关闭已存在且为false
            if (
                CleanApplication.prefs.contains("sendNotifyCloseState") &&
                CleanApplication.prefs.getBoolean("sendNotifyCloseState", false).not()
            ) {
                //上报一次permission_notification_close
                trackEvent("permission_notification_close") {
                    it.putString("source", source)
                }
                CleanApplication.prefs.edit().putBoolean("sendNotifyCloseState", true).apply()
            }
            //没有开启通知权限，把通知权限是否自动打开写为false
            CleanApplication.putBoolean("sendNotifyAutoState", false)
        }
    }

    fun setNotifyPermissionState(context: Context, packageName: String, status: Boolean) {
        // Only the entry with a matching package name changes, and the new list replaces the state
        // value. Saving then runs on a fresh IO coroutine that the caller does not wait for.
        SplashActivity.adLoadedState.value = SplashActivity.adLoadedState.value.map {
            if (it.packageName == packageName) it.copy(selected = status) else it
        }
        CoroutineScope(Dispatchers.IO).launch {
            saveAppInfoList(context, SplashActivity.adLoadedState.value)
        }
    }

    /**
     * Memo for loadCachedId. A blank value counts as not loaded, so an empty Android ID is looked
     * up again on every call.
     */
    var cachedId = ""

    suspend fun loadCachedId(context: Context): String {
        var result = cachedId
        if (result.isNotBlank()) {
            return result
        }
        try {
            result = withContext(Dispatchers.IO) { getAndroidId(context) }
        } catch (e: Exception) {
            e.printStackTrace()
            result = ""
        }
        cachedId = result
        return result
    }

    fun getAndroidId(context: Context): String {
        return try {
            // getString can return null. Both null and any exception become an empty string.
            Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        } ?: ""
    }

    /**
     * Prefers the SIM operator code and falls back to the network operator when the SIM value is
     * blank. A missing TelephonyManager or any exception gives an empty string.
     */
    fun getSimOperator(context: Context): String {
        return try {
            val telephonyManager = ContextCompat.getSystemService(context, TelephonyManager::class.java)
                ?: return ""
            val simOperator = telephonyManager.simOperator
            if (simOperator.isBlank()) telephonyManager.networkOperator else simOperator
        } catch (e: Exception) {
            e.printStackTrace()
            null
        } ?: ""
    }

    /**
     * Same fallback order as getSimOperator, applied to the country code: the SIM value first,
     * then the network value.
     */
    fun getSimCountryIso(context: Context): String {
        return try {
            val telephonyManager = ContextCompat.getSystemService(context, TelephonyManager::class.java)
                ?: return ""
            val simCountryIso = telephonyManager.simCountryIso
            if (simCountryIso.isBlank()) telephonyManager.networkCountryIso else simCountryIso
        } catch (e: Exception) {
            e.printStackTrace()
            null
        } ?: ""
    }

    /**
     * DataStore key shared by loadAppInfoList and saveAppInfoList.
     */
    private val appInfoListKey = stringPreferencesKey("app_info_list")

    /**
     * Whole values print without decimals; others get at most two, with '.' whatever the device
     * locale. So 3.0 gives "3GB" and 1.456 gives "1.46GB".
     */
    fun formatValueWithUnit(value: Double, unit: String): String {
        val format = DecimalFormat("#.##", DecimalFormatSymbols(Locale.US))
        format.isDecimalSeparatorAlwaysShown = false
        return if (value % 1 == 0.0) "${value.toInt()}$unit" else "${format.format(value)}$unit"
    }

    fun toSizePair(value: Double, unit: String): Pair<Float, String> {
        return try {
            // Rounds to two decimals through US-formatted text, so the decimal point parses back:
            // 1.456 gives 1.46f. A failed parse returns 0 with the same unit.
            val parsed = String.format(Locale.US, "%.2f", value).toFloat()
            Pair(parsed, unit)
        } catch (e: Exception) {
            e.printStackTrace()
            Pair(0f, unit)
        }
    }

    // Sizes use 1000-based units
    fun formatSizePair(bytes: Long): Pair<Float, String> {
        val b = bytes.toDouble()
        val kb = b / 1000.0
        val mb = kb / 1000.0
        val gb = mb / 1000.0
        // Picks the largest unit whose value is at least 1. So 1,500,000 bytes gives mb 1.5 and
        // returns (1.5f, "MB"), while 999 bytes stays (999.0f, "B"). Negative counts fall through
        // to bytes.
        return when {
            gb >= 1.0 -> toSizePair(gb, "GB")
            mb >= 1.0 -> toSizePair(mb, "MB")
            kb >= 1.0 -> toSizePair(kb, "KB")
            else -> toSizePair(b, "B")
        }
    }

    /** The size as its number text and its unit, e.g. 1,500,000 bytes gives ("1.5", "MB"). */
    fun formatBytesResult(bytes: Long): Pair<String, String> {
        val (value, unit) = formatSizePair(bytes)
        // The Float goes to text and back to Double, which yields its shortest decimal form (1.46f
        // gives 1.46). The empty unit leaves only the number text.
        return formatValueWithUnit(value.toString().toDouble(), "") to unit
    }

    // Sizes use 1000-based units
    @JvmStatic
    fun formatSize(bytes: Long): String {
        val b = bytes.toDouble()
        val kb = b / 1000.0
        val mb = kb / 1000.0
        val gb = mb / 1000.0
        // Same unit choice as formatSizePair, but the Double is formatted directly, without the
        // Float step: 1,234,567 bytes gives mb 1.234567, shown as "1.23MB".
        return when {
            gb >= 1.0 -> formatValueWithUnit(gb, "GB")
            mb >= 1.0 -> formatValueWithUnit(mb, "MB")
            kb >= 1.0 -> formatValueWithUnit(kb, "KB")
            else -> formatValueWithUnit(b, "B")
        }
    }
}

/** Where an event goes: ThinkingData, or Firebase Analytics for any other value. */
enum class TrackingType { TD, FIREBASE }

/** How a user property is written to ThinkingData. */
enum class UserPropertyOp { ADD, SET, SET_ONCE }

/** This byte count as text, in 1000-based units (for example "1.5MB"). */
fun Long.formatBytesText(): String = AnalyticsUtils.formatSize(this)
