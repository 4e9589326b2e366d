/*
 * When invoked as a function, fills an analytics Bundle from the constructor values: source,
 * process type, screen state, session count, and whether processFirstOpen is still set, which
 * defaults to true.
 */
package app.processtrack

import android.os.Bundle
import com.norroro.clean.CleanApplication
import kotlin.time.Duration
import kotlin.time.DurationUnit

class SessionEventBundler(
    val source: String,
    val processType: String,
    val duration: Duration,
    val isScreenOn: Boolean,
    val sessionCount: Long
) : (Bundle) -> Unit {
    override fun invoke(bundle: Bundle) {
        bundle.putString("from", source)
        // Duration is sent as whole minutes in text form, e.g. 150 seconds gives "2".
        bundle.putString(
            "result_type",
            duration.toLong(DurationUnit.MINUTES).toString()
        )
        bundle.putString("function_type", if (isScreenOn) "show" else "no")
        // toInt keeps only the low 32 bits of counts beyond Int range.
        bundle.putInt("show_times", sessionCount.toInt())
        bundle.putString("type", processType)
        val firstOpenFlag = CleanApplication.prefs.getBoolean("processFirstOpen", true)
        bundle.putString(
            "info",
            if (firstOpenFlag) "first_start" else "no_first_start"
        )
    }
}
