/*
 * Pairs an event name with its deprecated parameter names, which are empty by default.
 */
package app.events2

internal class EventParamEntry {
    var name: String? = null
    var params: List<String> = ArrayList()
}
