package app.processtrack

import androidx.lifecycle.e_2
import androidx.lifecycle.w_2

/**
 * Both callbacks refresh the stored process duration.
 */
class ProcessLifecycleObserver : e_2 {

    override fun f(owner: w_2) {
        ProcessStateTracker.checkDuration()
    }

    override fun c(owner: w_2) {
        ProcessStateTracker.checkDuration()
    }
}
