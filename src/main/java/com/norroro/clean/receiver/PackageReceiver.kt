/*
 * Reacts to package installs and removals by possibly posting an install or uninstall tip through
 * NotifyManager, and reloads the app list after each install that gets past the early checks. Both
 * paths pass the same gates in order: the app is not visible, the screen is interactive, there is
 * 20-second spacing from earlier pushes, and then the per-tip interval. A tip that is shown stamps
 * NotifyManager.lastCleanTime, which the spacing check of every later event reads.
 */
package com.norroro.clean.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.os.PowerManager
import android.os.SystemClock
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ProcessLifecycleOwner
import app.adjust.ConfigManager
import app.background.monitor.NotifyManager
import app.background.tasks.ListLoader
import kotlinx.coroutines.Dispatchers
import app.notify.InstallAppTip
import app.notify.UninstallAppTip
import schedule.getIntervalHours
import com.norroro.clean.CleanApplication
import com.norroro.clean.ui.activity.MainActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.time.DurationUnit

class PackageReceiver : BroadcastReceiver() {
    
    companion object {
        const val DEFAULT_VALUE = 0
    }

    override fun onReceive(context: Context, intent: Intent){
        when (intent.action) {
            Intent.ACTION_PACKAGE_ADDED -> {
                // The package name is the data URI's scheme-specific part; a broadcast without
                // data ends the call here, so no reload happens either.
                val packageName = intent.data?.schemeSpecificPart ?: return

                val pm = context.packageManager
                // System apps get no tip and no reload; if the package can't be found, the check
                // is skipped and handling goes on.
                try {
                    val info = pm.getApplicationInfo(packageName, 0)
                    if (info.flags and ApplicationInfo.FLAG_SYSTEM != 0) return
                } catch (e: PackageManager.NameNotFoundException) {
                }
                // appName stays empty when the label can't be read, so the tip is built with an
                // empty name rather than dropped.
                var appName = ""
                try {
                    val info = pm.getApplicationInfo(packageName, 0)
                    appName = pm.getApplicationLabel(info).toString() ?: ""
                } catch (e: PackageManager.NameNotFoundException) {
                }
                val isReplacing = intent.getBooleanExtra(Intent.EXTRA_REPLACING, false)

                // An update, where EXTRA_REPLACING is true, posts no tip but still reaches the
                // list reload below.
                if (!isReplacing) {
                    NotifyManager.run {
                        // return@run leaves only the notification block, so the ListLoader reload
                        // after it still runs when a gate fails.
                        if (ProcessLifecycleOwner.get().lifecycle.currentState >= Lifecycle.State.STARTED) return@run
                        val powerManager = ContextCompat.getSystemService(getApplication(), PowerManager::class.java)
                        val isInteractive = powerManager?.isInteractive ?: true
                        if (!isInteractive) return@run

                        val lastTime = CleanApplication.prefs.getLong("notification_last_show_time", -1L)
                        // Skipped when both stamps are still negative, when a stored show time
                        // exists and the last push was under 20 s ago, or when the last tip was
                        // under 20 s ago; for example, elapsed 50,000 with lastCleanTime 40,000
                        // gives 10,000 < 20,000, so nothing is shown.
                        if ((NotifyManager.lastPushElapsed < 0 && NotifyManager.lastCleanTime < 0) || (lastTime > 0 && SystemClock.elapsedRealtime() - NotifyManager.lastPushElapsed < 20000) || (SystemClock.elapsedRealtime() - NotifyManager.lastCleanTime < 20000)) return@run

                        val lastShowTime = getLastShowTime(InstallAppTip::class.java)
                        // Shows when this tip was never shown (negative stamp) or when more than
                        // the configured interval has passed; 2 hours would mean more than
                        // 7,200,000 ms.
                        if ((lastShowTime < 0 || System.currentTimeMillis() - lastShowTime > ConfigManager.getIntervalHours().toLong(
                                DurationUnit.MILLISECONDS
                            ))
                        ) {
                            val success = showPushNotification(InstallAppTip(appName), "install")
                            if (success) {
                                NotifyManager.lastCleanTime = SystemClock.elapsedRealtime()
                            }
                        }
                    }
                }
                CoroutineScope(Dispatchers.IO).launch { ListLoader(context).load() }
            }

            Intent.ACTION_PACKAGE_REMOVED -> {
                val isReplacing = intent.getBooleanExtra(Intent.EXTRA_REPLACING, false)
                // The removed app's name is taken from the list in MainActivity.showStorageDialog,
                // matched by package name; with no match, the tip gets an empty name.
                val uninstalledApp = MainActivity.showStorageDialog.value.firstOrNull { it.packageName == intent.data?.schemeSpecificPart }
                if (!isReplacing) {
                    NotifyManager.run {
                        // A plain return here leaves onReceive, which has no further work for
                        // removals.
                        if (ProcessLifecycleOwner.get().lifecycle.currentState >= Lifecycle.State.STARTED) return
                        val powerManager = ContextCompat.getSystemService(getApplication(), PowerManager::class.java)
                        val isInteractive = powerManager?.isInteractive ?: true
                        if (!isInteractive) return

                        val lastTime = CleanApplication.prefs.getLong("notification_last_show_time", -1L)
                        if ((NotifyManager.lastPushElapsed < 0 && NotifyManager.lastCleanTime < 0) || (lastTime > 0 && SystemClock.elapsedRealtime() - NotifyManager.lastPushElapsed < 20000) || (SystemClock.elapsedRealtime() - NotifyManager.lastCleanTime < 20000)) return

                        val lastShowTime = getLastShowTime(UninstallAppTip::class.java)
                        // This is the install test in negated form: the tip shows unless it was
                        // shown before and the interval has not yet passed.
                        if (!(lastShowTime >= 0 && System.currentTimeMillis() - lastShowTime <= ConfigManager.getIntervalHours().toLong(
                                DurationUnit.MILLISECONDS
                            ))
                        ) {
                            val success = showPushNotification(UninstallAppTip(uninstalledApp?.appName?:""), "uninstall")
                            if (success) {
                                NotifyManager.lastCleanTime = SystemClock.elapsedRealtime()
                            }
                        }
                    }
                }
            }
        }
    }
}
