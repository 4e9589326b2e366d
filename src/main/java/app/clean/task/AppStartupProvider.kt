/*
 * Runs one of several small startup actions picked by the integer `kind` given at construction, so
 * one class can serve as many different lambdas. Some kinds clear or set dialog flags on
 * `MainActivity`, one saves app-update settings to preferences, and others build or fetch shared
 * objects (background executor, first-boot preferences, Firebase analytics, a `ConfigManager`) and
 * return them. Kinds that only change state, and kinds with an empty branch, return `Unit`, and
 * kind 9 returns null, so callers must cast the result to fit the kind they chose.
 */
package app.clean.task

import com.google.firebase.Firebase
import com.google.firebase.analytics.analytics
import com.norroro.clean.CleanApplication
import com.norroro.clean.ui.activity.MainActivity
import app.adjust.ConfigManager
import app.concurrent.ThreadPoolManager
import app.ui.compose.getSettingsConfig

// Small callbacks and lazy initializers; `kind` selects which one runs.
class AppStartupProvider(
    private val kind: Int,
) : () -> Any? {

    override fun invoke(): Any? {
        when (kind) {
            0 -> {
                Unit
            }
            1 -> {
                Unit
            }
            2 -> {
                MainActivity.showRateDialog.value = false
            }
            3 -> {
                MainActivity.showBatteryDialog.value = false
            }
            4 -> {
                MainActivity.updateDialogState(false)
            }
            5 -> {
                MainActivity.showPermissionDialog.value = false
                // The `!!` throws before anything is written if the settings config is null. The
                // next two reads use `?.`, so a null there is stored as the text "null".
                val settingsConfig = getSettingsConfig()!!.appUpdate.toString()
                val appVerMin = getSettingsConfig()?.appVerMin.toString()
                val appVerMax = getSettingsConfig()?.appVerMax.toString()
                // A set keeps no order and merges equal strings, so if `appVerMin` and `appVerMax`
                // are both "5" only two entries are saved.
                CleanApplication.prefs.edit().putStringSet(
                    "appUpdateInformation",
                    setOf(settingsConfig, appVerMin, appVerMax),
                ).apply()
            }
            6 -> {
                // Returns right away instead of falling through to the `Unit` at the end.
                return ThreadPoolManager.background
            }
            7 -> {
                Unit
            }
            8 -> {
                Unit
            }
            9 -> {
                return null
            }
            10 -> {
                Unit
            }
            11 -> {
                MainActivity.showRateDialog.value = true
            }
            12 -> {
                MainActivity.showBatteryDialog.value = true
            }
            13 -> {
                MainActivity.updateDialogState(true)
            }
            14 -> {
                MainActivity.showRateDialog.value = true
            }
            15 -> {
                MainActivity.showBatteryDialog.value = true
            }
            16 -> {
                MainActivity.updateDialogState(true)
            }
            17 -> {
                // Records the first launch time and app version once.
                val sharedPreferences = CleanApplication.application.getSharedPreferences(CleanApplication.application.getPackageName(), 0)
                // The `contains` check means both values are written only on the first run; later
                // calls just return the preferences.
                if (!sharedPreferences.contains("firstBootTime")) {
                    sharedPreferences.edit().putLong("firstBootTime", System.currentTimeMillis()).apply()
                    // A null `versionName` is saved as "0", so the key always holds a string.
                    sharedPreferences.edit().putString("firstBootVersion", CleanApplication.application.getPackageManager().getPackageInfo(CleanApplication.application.getPackageName(), 0).versionName ?: "0").apply()
                }
                return sharedPreferences
            }
            18 -> {
                return Firebase.analytics
            }
            19 -> {
                return ConfigManager(CleanApplication.application)
            }
            else -> {
                Unit
            }
        }
        // Every branch that has no `return` of its own ends up here.
        return Unit
    }
}
