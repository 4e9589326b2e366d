/*
 * Records facts about the current process in CleanApplication.prefs under lastProcess keys: its
 * pid, its wall-clock start time, how long it has run, its front type and notification counts. The
 * pid and start values are computed lazily, once per process. checkDuration keeps lastDuration in
 * memory and rewrites the stored duration only when the whole-minute count changes. The lifecycle
 * observer and recordResidentNotifyShown both call it.
 */
package app.processtrack

import android.os.SystemClock
import androidx.core.content.edit
import android.os.Process
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.norroro.clean.CleanApplication
import kotlinx.coroutines.launch
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration

object ProcessStateTracker {

    private val pidCache = lazy { Process.myPid() }

    /**
     * Wall-clock start is now minus the time elapsed since start, e.g. now 1,000,000 ms,
     * elapsedRealtime 50,000 and start 20,000 gives 970,000.
     */
    private val startTimeCache = lazy { System.currentTimeMillis() - (SystemClock.elapsedRealtime() - Process.getStartElapsedRealtime()) }

    private val clockTimeCache = lazy { Process.getStartElapsedRealtime() }

    var isFirstFrontCheck = true

    var lastDuration: Duration? = null

    fun recordFrontType(type: String) {
        val prefs = CleanApplication.prefs
        val stored = prefs.getString("lastProcessFrontType", null)
        if (stored == null) {
            prefs.edit { putString("lastProcessFrontType", type) }
        } else if (isFirstFrontCheck) {
            if (stored == "jobfront" && type == "jobStartFront") {
                prefs.edit { putString("lastProcessFrontType", type) }
            }
            isFirstFrontCheck = false
        }
    }

    fun saveProcessStart() {
        val prefs = CleanApplication.prefs
        prefs.edit {
            putLong("lastProcessStartTime", currentProcessStartTime)
            putInt("lastProcessPid", currentPid)
        }
        ProcessLifecycleOwner.get().lifecycleScope.launch {
            LastProcessFromSaver.save()
        }
    }

    fun checkDuration() {
        val now = SystemClock.elapsedRealtime()
        val delta = now - processClockTime
        val current = delta.toDuration(DurationUnit.MILLISECONDS)

        val cachedValue = lastDuration

        // Whole minutes limit writes. For example, 30,000 ms and 59,999 ms are both minute 0, so
        // the second is not written, while 60,000 ms is minute 1 and is stored.
        if (cachedValue == null ||
            current.toLong(DurationUnit.MINUTES) != cachedValue.toLong(DurationUnit.MINUTES)
        ) {
            val prefs = CleanApplication.prefs
            prefs.edit { putLong("lastProcessDuration", current.inWholeMilliseconds) }
            lastDuration = current
        }
    }

    fun recordResidentNotifyShown() {
        checkDuration()
        val prefs = CleanApplication.prefs
        val initialized = prefs.getBoolean("lastProcessResidentNotifyIsShow", false)
        if (!initialized) {
            prefs.edit { putBoolean("lastProcessResidentNotifyIsShow", true) }
        }
    }

    /**
     * The lock keeps the read, increment and write from losing counts across threads. A negative
     * stored count restarts at 1.
     */
    fun incrementNormalNotifyCount() = synchronized(this) {
        val prefs = CleanApplication.prefs
        val current = prefs.getLong("lastProcessNormalNotifyShowCount", 0L)
        val newCount = current.coerceAtLeast(0L) + 1
        prefs.edit { putLong("lastProcessNormalNotifyShowCount", newCount) }
    }

    private val processClockTime: Long by clockTimeCache

    val currentProcessStartTime: Long by startTimeCache

    val currentPid: Int by pidCache
}
