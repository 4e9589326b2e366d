package app.session

import android.content.Context
import android.content.SharedPreferences

/** The "fa_cfg" store that the process-session report keeps its cache and counters in. */
object ReportPrefs {

    /** Opened on first use by the callers, or by [load]. */
    @JvmField
    var prefs: SharedPreferences? = null

    fun load(context: Context): SharedPreferences =
        prefs ?: context.getSharedPreferences("fa_cfg", 0).also { prefs = it }

    fun saveSequence(context: Context, sequence: Int) {
        load(context).edit().putInt("report_process_sequence", sequence).apply()
    }

    fun saveSessionStart(context: Context, sessionStart: Long) {
        load(context).edit().putLong("report_process_start", sessionStart).apply()
    }
}
