package device

import android.content.Context
import app.analytics2.AnalyticsUtils

// Device facts the config, adjust and feedback reports carry, read through
// AnalyticsUtils.
object DeviceInfo {

    // Settings.Secure.ANDROID_ID, or "" where the system has none.
    fun androidId(context: Context): String = AnalyticsUtils.getAndroidId(context)

    // The advertising id. No advertising-id service is part of this build, so it is "" (the
    // value an unavailable or limited id reports).
    fun adId(context: Context): String = ""

    // The SIM operator's MCC+MNC, e.g. "310260", else the network operator's; "" without either.
    fun mcc(context: Context): String = AnalyticsUtils.getSimOperator(context)

    // The SIM's country code, e.g. "us", else the network's; "" without either.
    fun mnc(context: Context): String = AnalyticsUtils.getSimCountryIso(context)
}
