/*
 * Fills an analytics Bundle with fixed key/value pairs chosen by caseIndex; for example,
 * CheckedChangeLambda passes ClickEventLogger(7) to AnalyticsUtils.trackEvent as the parameter
 * builder.
 */
package app.cleaner

import android.os.Build
import android.os.Bundle
import java.util.Locale

class ClickEventLogger(val caseIndex: Int) : Function1<Bundle, Unit> {
    override fun invoke(it: Bundle) {
        // Indexes 0 to 28 are matched explicitly. Several produce identical output, such as 3, 8
        // and 11 all writing click_type back, so the bundle alone cannot tell them apart.
        when (caseIndex) {
            0 -> it.putString("result_type", "no")
            1 -> {
                it.putString("result_type", "no")
                it.putString("click_type", "recommend")
            }
            2 -> it.putString("result_type", "yes")
            3 -> {
                it.putString("click_type", "back")
            }
            4 -> {
                it.putString("click_type", "Go")
            }
            5 -> it.putString("from", "guide")
            6 -> it.putString("from", "guide")
            7 -> {
                it.putString("click_type", "closeapp")
            }
            8 -> {
                it.putString("click_type", "back")
            }
            9 -> it.putString("from", "general")
            10 -> it.putString("from", "general")
            11 -> it.putString("click_type", "back")
            12 -> it.putString("from", "general")
            13 -> it.putString("from", "general")
            14 -> it.putString("click_type", "recommend")
            15 -> {
                // permission_state is manual when the lowercased manufacturer contains the checked
                // literal, and auto for every other manufacturer; Locale.ROOT keeps the
                // lowercasing independent of the device language.
                val manufacturer = Build.MANUFACTURER
                val permissionState: String
                if (!manufacturer.lowercase(Locale.ROOT).contains("xiaomi")) {
                    permissionState = "auto"
                } else {
                    permissionState = "manual"
                }
                it.putString("permission_state", permissionState)
            }
            16 -> it.putString("click_type", "close")
            17 -> it.putString("click_type", "submit")
            18 -> it.putString("click_type", "tips")
            19 -> it.putString("click_type", "largeFiles")
            20 -> it.putString("click_type", "devicestatus")
            21 -> it.putString("click_type", "Speedtest")
            22 -> it.putString("click_type", "BatteryInfo")
            23 -> it.putString("click_type", "noticeclean")
            24 -> it.putString("click_type", "AIclean")
            25 -> it.putString("click_type", "appprocess")
            26 -> it.putString("click_type", "noticeclean")
            27 -> it.putString("click_type", "DuplicateImage")
            28 -> {
                it.putString("permission_state", "auto")
                it.putString("result_type", "pass")
            }
            else -> {
                // Any other index, including negative ones and anything above 28, writes auto with
                // refuse; case 28 is its pass counterpart.
                it.putString("permission_state", "auto")
                it.putString("result_type", "refuse")
            }
        }
    }
}
