package app.receiver2

import android.content.Context
import com.norroro.clean.service.CleanService

/** Keeps the resident service up when the keep-alive job ends. */
object ButtonRow {

    /** The job ended without handing over to CleanService: it is started once more. */
    fun onServiceDestroyed(context: Context) {
        CleanService.start(context)
    }
}
