/*
 * Builds lambdas that fill an analytics Bundle with event parameters. Each method returns a
 * function that takes a Bundle, so nothing is written until the caller invokes that lambda on a
 * Bundle it owns.
 */
package app.clean.check

import android.os.Bundle
import app.analytics2.RecommendInfo
import ads2.AdLoader2

object EventLogger {
    /**
     * click_type counts from one, so showTimes 0 gives "recommend_1" and showTimes 2 gives
     * "recommend_3".
     */
    @JvmStatic
    fun recommendClickParams(eventName: String, showTimes: Int, recommendInfo: RecommendInfo) = { eventValue: Bundle ->
        eventValue.putString("function_type", eventName)
        eventValue.putString("click_type","recommend_${showTimes+1}")
        eventValue.putString("process_type", recommendInfo.eventName)
    }

    /**
     * "from" is set only for a non-null eventName. function_type is "open" when eventName starts
     * with "open" in any case, such as "OpenSplash", and is "inter" otherwise, including for null.
     * clean_size holds the loader's priority as a string.
     */
    @JvmStatic
    fun cacheAdShowParams(eventName: String?, showTimes: Int, adSource: AdLoader2) = { eventValue: Bundle ->
        if(eventName != null){
            eventValue.putString("from", eventName)
        }
        eventValue.putString("apply_source", adSource.request.adId.applySource)
        eventValue.putString("process_type", adSource.sourceLabel)
        eventValue.putString("result_type", "cache_ad")
        val functionType = if(eventName != null && eventName.startsWith("open", true)){
            "open"
        }else{
            "inter"
        }
        eventValue.putString("function_type", functionType)
        eventValue.putString("clean_size", adSource.priority.toString())
        eventValue.putString("info", adSource.sourceName)
        eventValue.putInt("show_times", showTimes)
    }
}
