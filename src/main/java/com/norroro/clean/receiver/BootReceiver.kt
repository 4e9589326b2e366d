/*
 * On boot completion this only records the "receiver" channel through AppHelper; other actions and
 * a null intent are ignored.
 */
package com.norroro.clean.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.norroro.clean.CleanApplication

class BootReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent?) {
        if (intent?.action == "android.intent.action.BOOT_COMPLETED") {
            app.startup.AppHelper.saveAndApplyChannel("receiver")
        }
    }
}
