/*
 * Completion handler for a speed-test flow. Built with an activity, it copies the current speed
 * into downloadSpeed, sets uploading to true and hides the percent. Built with no arguments, it
 * reads the error's text.
 */
package app.clean.task

import com.norroro.clean.ui.activity.SpeedTestActivity
import kotlinx.coroutines.flow.FlowCollector

internal class SpeedTestCollector private constructor(private val mode: Int, private val activity: SpeedTestActivity?) : suspend (FlowCollector<Any?>, Throwable?) -> Unit {
    constructor(activity: SpeedTestActivity) : this(0, activity)
    constructor() : this(1, null)

    override suspend fun invoke(collector: FlowCollector<Any?>, error: Throwable?) {
        if (mode == 0) {
            val activity = this.activity!!
            val speed = activity.currentSpeed.floatValue
            activity.downloadSpeed.floatValue = speed
            activity.uploading.value = true
            activity.setShowPercent(false)
        } else {
            val info = error!!.toString()
        }
    }
}
