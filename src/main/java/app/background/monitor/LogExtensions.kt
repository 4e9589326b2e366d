package app.background.monitor

import android.util.Log
import java.time.LocalDate
import java.time.ZoneId

/** Writes this text to the log under the tag "NotifyManager". */
fun String.e() {
    Log.e("NotifyManager", this)
}

/** The calendar day (days since 1970-01-01, device time zone): the suffix of once-a-day flags. */
fun natureDayIndex(): Long = LocalDate.now(ZoneId.systemDefault()).toEpochDay()
