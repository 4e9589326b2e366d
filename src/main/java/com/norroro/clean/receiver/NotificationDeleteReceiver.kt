/*
 * Reacts when the app's notification is deleted: it records the "notify_cancel" channel and
 * cancels NotifyManager's job, while other actions and a null intent do nothing.
 */
package com.norroro.clean.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.background.monitor.NotifyManager
import com.norroro.clean.CleanApplication

class NotificationDeleteReceiver : BroadcastReceiver() {
    companion object {
        const val DEFAULT_VALUE = 0
    }
    override fun onReceive(context: Context, intent: Intent?) {
        if (intent?.action == "com.pureclean.ai.cleaner.action.NOTIFICATION_DELETED") {
            app.startup.AppHelper.saveAndApplyChannel("notify_cancel")
            NotifyManager.cancelJob()
        }
    }
}
