/*
 * When the observed owner starts, this reopens the splash screen as a hot start on top of the
 * current BaseActivity. It does nothing if a one-shot skip flag was set or the activity is
 * excluded.
 */
package app.startup

import android.content.Intent
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

class HotStartObserver : DefaultLifecycleObserver {
    override fun onStart(owner: LifecycleOwner) {
        // getAndSet clears the flag as it reads it, so setting the flag suppresses exactly one
        // start.
        if (!StartupState.skipHotStart.getAndSet(false)) {
            val activity = StartupState.currentActivity.get()
            if (activity != null &&
                activity is com.norroro.clean.ui.base.BaseActivity &&
                activity !is ExcludedActivity
            ) {
                val intent = Intent(activity, com.norroro.clean.SplashActivity::class.java).apply {
                    action = "com.pureclean.ai.cleaner.HotStart"
                }
                // This is set before the activity starts so that AdEventParams reports hot_start.
                com.norroro.clean.SplashActivity.openAdPlacement = "OpenStartHot"
                activity.startActivity(intent)
            }
        }
    }
}
