/*
 * Sends the "function_scan_end_show" analytics event with a `CleanActivityLambda` of kind 1. It
 * then logs the activity's cleaned size together with both values of the scan result pair.
 */
package app.clean.task

import app.analytics2.AnalyticsUtils
import com.norroro.clean.ui.activity.CleanActivity

class ScanEndLogger(private val activity: CleanActivity, private val pairResult: Pair<Any?, Any?>) {
    suspend fun run() {
        AnalyticsUtils.trackEvent("function_scan_end_show", CleanActivityLambda(activity, 1))
        val mCleanSize = activity.cleanedSize.longValue
        logInfo("mCleanSize: $mCleanSize, pairFirst: ${pairResult.first}. second: ${pairResult.second}")
    }
}
