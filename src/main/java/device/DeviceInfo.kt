package device

import android.annotation.SuppressLint
import android.content.Context
import android.provider.Settings
import android.telephony.TelephonyManager

// Device facts the config, adjust and feedback reports carry.
object DeviceInfo {

    // Settings.Secure.ANDROID_ID, or "" where the system has none.
    @SuppressLint("HardwareIds")
    fun androidId(context: Context): String =
        Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID) ?: ""

    // The advertising id. No advertising-id service is part of this build, so it is "" (the
    // value an unavailable or limited id reports).
    fun adId(context: Context): String = ""

    // The SIM operator's MCC+MNC, e.g. "310260"; "" without a SIM.
    fun mcc(context: Context): String = telephony(context)?.simOperator ?: ""

    // The SIM's country code, e.g. "us"; "" without a SIM.
    fun mnc(context: Context): String = telephony(context)?.simCountryIso ?: ""

    private fun telephony(context: Context): TelephonyManager? =
        context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager?
}
