package alarm

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.SystemClock
import com.norroro.clean.receiver.AlarmReceiver

/** Arms the app's repeating alarm: AlarmReceiver gets "…action.Alarm" once, and re-arms it from there. */
object AlarmHelper {
    /** The gap between two alarms, as the resident loop's (15 minutes). */
    private const val INTERVAL_MS = 15 * 60 * 1000L

    fun reschedule(context: Context) {
        val intent = Intent(context, AlarmReceiver::class.java).setAction("com.pureclean.ai.cleaner.action.Alarm")
        val pendingIntent = PendingIntent.getBroadcast(
            context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        alarmManager.setAndAllowWhileIdle(
            AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + INTERVAL_MS, pendingIntent
        )
    }
}
