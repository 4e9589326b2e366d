/*
 * Holds an index, a drawable icon, display strings, an event name, a target Class and a Bundle of
 * extras that defaults to a new empty one.
 */
package app.analytics2

import android.os.Bundle
import androidx.annotation.DrawableRes

data class RecommendBean(
    val idx: Int,
    @DrawableRes
    val resIcon: Int,
    val name: String,
    val neverScanContent: String,
    val lastScanKey: String,
    val customContent: String?,
    val eventName: String,
    val targetClz: Class<*>,
    val extra: Bundle = Bundle()
)
