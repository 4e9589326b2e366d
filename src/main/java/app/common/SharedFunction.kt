package app.common

import app.adjust.AnalyticsEventLogger

/**
 * The lists' name for EventLambda (AnalyticsEventLogger) where its value is
 * used: id 8 keys an apk row by its file, 25 fills the junk clean's function_scan_end_click.
 */
class SharedFunction(private val kind: Int) : (Any?) -> Any {
    override fun invoke(p1: Any?): Any = AnalyticsEventLogger(kind).valueOf(p1)!!
}
