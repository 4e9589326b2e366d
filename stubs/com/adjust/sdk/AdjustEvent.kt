// Stand-in for Adjust's event (com.adjust.sdk.AdjustEvent): a token and its callback parameters.
package com.adjust.sdk

class AdjustEvent(val eventToken: String) {
    val callbackParameters: MutableMap<String, String> = LinkedHashMap()

    fun addCallbackParameter(key: String, value: String) {
        callbackParameters[key] = value
    }
}
