package app.report

import android.content.Context
import com.norroro.clean.CleanApplication

/** The switch for the process-session report. */
object ReportUtils {

    /**
     * The server's FAAliveReport flag, which ConfigFetchTask stores as "openLastAppProcess"; off
     * until a config has said otherwise.
     */
    fun isReportEnabled(context: Context): Boolean =
        CleanApplication.prefs.getBoolean("openLastAppProcess", false)
}
