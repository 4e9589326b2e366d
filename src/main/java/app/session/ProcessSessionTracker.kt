/*
 * Tracks one reporting session per calendar day across process restarts. Trigger counts, front
 * types and durations are kept in sessionJson, which is mirrored to the "fa_cfg" preferences under
 * "report_process_cache". getInstance restores that cache or starts a new session. reportTrigger
 * counts triggers, and when the day changes it closes the old session, logs it to Firebase
 * Analytics as "ProcSession" and starts a fresh one. Values from earlier processes of the same
 * session are held in the *Log and pendingType fields, and this process's values are appended
 * after a comma.
 */
package app.session

import android.os.Bundle
import android.text.TextUtils
import androidx.core.content.ContextCompat
import app.report.ReportUtils
import app.util.StringUtils
import com.google.firebase.analytics.FirebaseAnalytics
import com.norroro.clean.CleanApplication
import org.json.JSONObject
import java.util.Calendar

class ProcessSessionTracker private constructor() {

    private lateinit var application: CleanApplication

    /**
     * Persisted session start; reportTrigger compares it with today to detect a day change.
     */
    private var sessionStart: Long = 0
    /**
     * Time of the last duration save; 0 makes the next saveDuration run at once instead of waiting
     * ten minutes.
     */
    private var lastSaved: Long = 0
    /**
     * This process's first trigger type; empty or "none" counts as unset and is replaced by the
     * next trigger.
     */
    private var type: String? = null
    private var sessionJson: JSONObject? = null
    /**
     * Start point for duration counting: today's midnight for a new session, the process start
     * time for a restored one.
     */
    private var dayStart: Long = 0

    private var frontType: String? = null
    private var durationLog: String? = null
    private var frontTypeLog: String? = null
    private var pendingType: String? = null
    private var extraDuration: Long? = null

    /**
     * Number of processes in this session, counting from 1; above 20, the comma-joined fields stop
     * growing.
     */
    private var sequence: Int = 0

    fun reportTrigger(triggerType: String) {
        if (!ReportUtils.isReportEnabled(application)) return
        // Locks on the shared tracker instance
        synchronized(instance!!) {
            // Taken before a possible restart, so the type update below still sees the old
            // session's date.
            val isSameDay = isSameDay(sessionStart)
            // Only the first trigger of a process sets type. With pendingType "fcm" from earlier
            // processes and trigger "job", the stored type becomes "fcm,job".
            if (TextUtils.isEmpty(type) || type.equals("none", false)) {
                type = triggerType
                if (sequence <= 20 && isSameDay) {
                    if (!TextUtils.isEmpty(pendingType)) {
                        sessionJson?.put("type", "$pendingType,$triggerType")
                    } else {
                        sessionJson?.put("type", triggerType)
                    }
                }
            }
            if (!isSameDay) {
                // The previous day is closed at midnight. If a save ran in the last ten minutes,
                // saveDuration returns without updating it.
                saveDuration(adjustToMidnight = true)
                logSessionEvent()
                startSession()
            }
            // Each known trigger increments its own counter; any other value maps to "" and is not
            // counted.
            val key: String = when (triggerType) {
                "fcm" -> "ftime"
                "worker" -> "wtime"
                "job" -> "jtime"
                "alarm" -> "atime"
                else -> ""
            }
            if (!TextUtils.isEmpty(key)) {
                val currentVal = sessionJson?.optInt(key, 0)
                sessionJson?.put(key, currentVal!! + 1)
                // When the last save is older than ten minutes, the saveDuration call below writes
                // the cache instead, so the new count is persisted either way.
                if (System.currentTimeMillis() - lastSaved < 600000
                    || sequence > 20
                ) {
                    if (ReportPrefs.prefs == null) {
                        ReportPrefs.prefs = application.getSharedPreferences("fa_cfg", 0)
                    }
                    ReportPrefs.prefs?.edit()?.putString("report_process_cache", sessionJson.toString())?.apply()
                }
            }
            saveDuration(adjustToMidnight = false)
        }
    }

    /**
     * Copies every JSON value as a string into the event bundle and skips keys whose getString
     * throws; total_time carries the uncapped sequence.
     */
    fun logSessionEvent() {
        val bundle = Bundle()
        for (key in sessionJson!!.keys()) {
            try {
                bundle.putString(key, sessionJson!!.getString(key))
            } catch (ignored: Exception) {
            }
        }
        bundle.putInt("total_time", sequence)
        val context = CleanApplication.application
        if (ReportPrefs.prefs == null) {
            ReportPrefs.prefs = context.getSharedPreferences("fa_cfg", 0)
        }
        // FCM state is read from the stored preference, defaulting to 0 when absent.
        bundle.putInt(
            "fcm_is_enable",
            ReportPrefs.prefs?.getInt("report_process_fcm_enable", 0) ?: 0
        )
        bundle.putInt(
            "notify_is_enable",
            if (ContextCompat.checkSelfPermission(
                    CleanApplication.application,
                    "android.permission.POST_NOTIFICATIONS"
                ) == 0
            ) 1 else 0
        )
        val firebaseAnalytics = FirebaseAnalytics.getInstance(application)
        firebaseAnalytics.logEvent("ProcSession", bundle)
    }

    /**
     * Starts a new session: sequence goes back to 1, and the start time is persisted. dayStart
     * moves to today's midnight unless it is already later, so a session started at 09:30 reports
     * dur of about 34200 seconds.
     */
    fun startSession() {
        sequence = 1
        ReportPrefs.saveSequence(application, sequence)
        sessionStart = System.currentTimeMillis()
        ReportPrefs.saveSessionStart(application, sessionStart)
        val dayCalendar = Calendar.getInstance()
        dayCalendar[Calendar.HOUR_OF_DAY] = 0
        dayCalendar[Calendar.MINUTE] = 0
        dayCalendar[Calendar.SECOND] = 0
        dayCalendar[Calendar.MILLISECOND] = 0
        val todayStart = dayCalendar.timeInMillis
        if (dayStart < todayStart) {
            dayStart = todayStart
        }
        // Clearing lastSaved lets the first saveDuration of the new session run without the
        // ten-minute wait.
        lastSaved = 0L
        ReportPrefs.load(application)
        ReportPrefs.prefs?.edit()?.putString("report_process_cache", "")?.apply()
        try {
            sessionJson = JSONObject()
        } catch (ignored: Exception) {
        }
        sessionJson?.put("type", type)
        sessionJson?.put("sequence", sequence.toString())
        sessionJson?.put("front_type", frontType)
        sessionJson?.put("ftime", 0)
        sessionJson?.put("wtime", 0)
        sessionJson?.put("jtime", 0)
        sessionJson?.put("atime", 0)
        // Logs from the previous session's processes are dropped, so nothing is appended to the
        // new values.
        durationLog = ""
        extraDuration = 0L
        frontTypeLog = ""
        pendingType = ""
        val duration = (System.currentTimeMillis() - dayStart) / 1000L
        sessionJson?.put("dur", duration.toString())
        sessionJson?.put("t_duration", duration)
    }

    /**
     * Replaces frontType when either value is "none" or the two are equal; otherwise appends while
     * the result stays under 100 characters. For example, with a current length of 90, a
     * 12-character type is dropped because 90 is not less than 88.
     */
    fun updateFrontType(type: String) {
        if (type == "none" || frontType == "none" || frontType == type) {
            frontType = type
        } else if ((frontType?.length ?: 0) < 100 - type.length) {
            frontType = StringUtils.concat(frontType, type)
        }
        if (sequence <= 20) {
            synchronized(instance!!) {
                if (TextUtils.isEmpty(frontTypeLog)) {
                    sessionJson?.put("front_type", frontType)
                } else {
                    sessionJson?.put("front_type", "$frontTypeLog,$frontType")
                }
                if (ReportPrefs.prefs == null) {
                    ReportPrefs.prefs = application.getSharedPreferences("fa_cfg", 0)
                }
                ReportPrefs.prefs?.edit()?.putString("report_process_cache", sessionJson.toString())?.apply()
            }
        }
    }

    /**
     * Writes at most once per ten minutes. Duration is in seconds from dayStart, plus the
     * extraDuration carried from earlier processes. With extra 3600 and dayStart 10:00, a save at
     * 10:30 gives t_duration 5400 and dur "3600,1800" when durationLog is "3600".
     */
    fun saveDuration(adjustToMidnight: Boolean) {
        if (System.currentTimeMillis() - lastSaved < 600000) return
        var endTime = System.currentTimeMillis()
        if (adjustToMidnight) {
            val midnightCalendar = Calendar.getInstance()
            midnightCalendar[Calendar.HOUR_OF_DAY] = 0
            midnightCalendar[Calendar.MINUTE] = 0
            midnightCalendar[Calendar.SECOND] = 0
            midnightCalendar[Calendar.MILLISECOND] = 0
            endTime = midnightCalendar.timeInMillis
            // Returns when dayStart is not before today's midnight, so no time from today is
            // counted.
            if (dayStart >= endTime) return
        }
        val duration = (endTime - dayStart) / 1000L
        // Beyond 20 processes, only the total is updated and the per-process dur list is left as
        // it is.
        if (sequence > 20) {
            val extra: Long? = extraDuration
            sessionJson?.put("t_duration", if (extra != null) duration + extra else duration)
            lastSaved = System.currentTimeMillis()
            if (ReportPrefs.prefs == null) {
                ReportPrefs.prefs = application.getSharedPreferences("fa_cfg", 0)
            }
            ReportPrefs.prefs?.edit()?.putString("report_process_cache", sessionJson.toString())?.apply()
        } else {
            val extra: Long? = extraDuration
            sessionJson?.put("t_duration", if (extra != null) extra + duration else duration)
            try {
                if (TextUtils.isEmpty(durationLog)) {
                    sessionJson?.put("dur", duration.toString())
                } else {
                    sessionJson?.put("dur", "$durationLog,$duration")
                }
                if (ReportPrefs.prefs == null) {
                    ReportPrefs.prefs = application.getSharedPreferences("fa_cfg", 0)
                }
                ReportPrefs.prefs?.edit()?.putString("report_process_cache", sessionJson.toString())?.apply()
            } catch (ignored: Exception) {
            }
            lastSaved = System.currentTimeMillis()
        }
    }

    /**
     * A new process continues the stored session of the day: the earlier processes' durations,
     * front types and trigger types become the logs that this process's values are added to.
     */
    private fun restore(app: CleanApplication) {
        application = app
        val prefs = ReportPrefs.load(app)
        val cache = prefs.getString("report_process_cache", "")
        sessionStart = prefs.getLong("report_process_start", 0L)
        // A missing cache or start time means no session to continue, so a fresh one begins.
        if (cache.isNullOrEmpty() || sessionStart == 0L) {
            startSession()
            return
        }
        sessionJson = try { JSONObject(cache) } catch (e: Exception) { JSONObject() }
        // Each restored process advances the persisted counter by one.
        sequence = prefs.getInt("report_process_sequence", 0) + 1
        ReportPrefs.saveSequence(app, sequence)
        // Like the other JSON fields, "sequence" stops at 20; total_time carries the full count.
        if (sequence <= 20) sessionJson?.put("sequence", sequence.toString())
        // Earlier processes' values become the prefixes that this process's dur, front_type and
        // type are appended to.
        durationLog = sessionJson?.optString("dur", "")
        extraDuration = sessionJson?.optLong("t_duration", 0L)
        frontTypeLog = sessionJson?.optString("front_type", "")
        pendingType = sessionJson?.optString("type", "")
        // This process's duration counts from its own start, while earlier time is carried in
        // extraDuration.
        dayStart = System.currentTimeMillis()
    }

    companion object {
        /**
         * Volatile for the double-checked creation in getInstance; reportTrigger and
         * updateFrontType also synchronize on it.
         */
        @Volatile private var instance: ProcessSessionTracker? = null

        /** The process's one tracker, restored from the stored session on first use. */
        @JvmStatic
        fun getInstance(): ProcessSessionTracker = instance ?: synchronized(this) {
            instance ?: ProcessSessionTracker().also {
                it.restore(CleanApplication.application)
                instance = it
            }
        }

        /**
         * Compares the year, month and day of the timestamp with the current date in the default
         * time zone.
         */
        fun isSameDay(timestamp: Long): Boolean {
            val first = Calendar.getInstance()
            val second = Calendar.getInstance()
            second.timeInMillis = timestamp
            return first[Calendar.YEAR] == second[Calendar.YEAR] &&
                first[Calendar.MONTH] == second[Calendar.MONTH] &&
                first[Calendar.DAY_OF_MONTH] == second[Calendar.DAY_OF_MONTH]
        }
    }
}
