// Stand-in for the ThinkingData analytics SDK (cn.thinkingdata.analytics.TDAnalytics), which no
// registry serves: events and user properties are kept in memory and written to the log, nothing
// is sent.
package cn.thinkingdata.analytics

import android.util.Log
import org.json.JSONObject

object TDAnalytics {
    /** One reported call: the kind ("track", "user_set", "user_add", "user_setOnce"), its name and its properties. */
    data class Record(val kind: String, val name: String, val properties: JSONObject)

    @JvmStatic
    val records: MutableList<Record> = java.util.Collections.synchronizedList(ArrayList())

    private fun record(kind: String, name: String, properties: JSONObject) {
        records.add(Record(kind, name, JSONObject(properties.toString())))
        Log.i("Analytics", "TD $kind $name $properties")
    }

    @JvmStatic
    fun track(eventName: String, properties: JSONObject) = record("track", eventName, properties)

    @JvmStatic
    fun userSet(properties: JSONObject) = record("user_set", "", properties)

    @JvmStatic
    fun userAdd(properties: JSONObject) = record("user_add", "", properties)

    @JvmStatic
    fun userSetOnce(properties: JSONObject) = record("user_setOnce", "", properties)
}
