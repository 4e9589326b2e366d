/*
 * Refreshes the stored process duration through ProcessStateTracker.checkDuration whenever the
 * observed lifecycle starts or stops.
 */
package app.processtrack

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

class ProcessLifecycleObserver : DefaultLifecycleObserver {

    override fun onStart(owner: LifecycleOwner) {
        ProcessStateTracker.checkDuration()
    }

    override fun onStop(owner: LifecycleOwner) {
        ProcessStateTracker.checkDuration()
    }
}
