/*
 * Lifecycle callback whose behavior depends on kind. With kind 0 it forwards resume and pause to
 * Adjust.onResume and Adjust.onPause. With any other kind it stores a weak reference to each
 * started activity in StartupState.currentActivity. The other callbacks do nothing for either
 * kind.
 */
package app.startup

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.adjust.sdk.Adjust
import java.lang.ref.WeakReference

class LifecycleDispatcher(val kind: Int) : Application.ActivityLifecycleCallbacks {
    override fun onActivityCreated(
        activity: Activity,
        savedInstanceState: Bundle?
    ) {
        when (kind) {
            0 -> Unit
            else -> Unit
        }
    }

    override fun onActivityDestroyed(activity: Activity) {
        when (kind) {
            0 -> Unit
            else -> Unit
        }
    }

    override fun onActivityPaused(activity: Activity) {
        when (kind) {
            0 -> Adjust.onPause()
            else -> Unit
        }
    }

    override fun onActivityResumed(activity: Activity) {
        when (kind) {
            0 -> Adjust.onResume()
            else -> Unit
        }
    }

    override fun onActivitySaveInstanceState(
        activity: Activity,
        outState: Bundle
    ) {
        when (kind) {
            0 -> Unit
            else -> Unit
        }
    }

    override fun onActivityStarted(activity: Activity) {
        when (kind) {
            0 -> Unit
            else -> {
                // The last started activity wins: if A starts and then B, B is stored. The weak
                // reference lets the activity be garbage collected, so readers can find it
                // cleared.
                StartupState.currentActivity = WeakReference(activity)
            }
        }
    }

    override fun onActivityStopped(activity: Activity) {
        when (kind) {
            0 -> Unit
            else -> Unit
        }
    }
}
