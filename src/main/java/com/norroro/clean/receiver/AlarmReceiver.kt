/*
 * Handles the app's own alarm broadcast: it records the "alarm" channel, reschedules through
 * AlarmHelper, shows the resident notification, starts its job and posts a normal notification,
 * then refreshes state once the first page is ready.
 */
package com.norroro.clean.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import alarm.AlarmHelper
import app.background.monitor.NotifyManager
import extensions.refreshState
import com.norroro.clean.CleanApplication

class AlarmReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent?) {
        if (intent?.action == "com.pureclean.ai.cleaner.action.Alarm") {
            app.startup.AppHelper.saveAndApplyChannel("alarm")
            AlarmHelper.reschedule(context)
            NotifyManager.run {
                showResidentNotification()
                startResidentJob()
                showNormalNotification("")
            }
            if (app.startup.AppHelper.isFirstPageReady()) {
                CleanApplication.application.refreshState()
            }
        }
    }
}
