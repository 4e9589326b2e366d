/*
 * Holds an icon, name, content, event name, target Class and extras; the last two are exposed as
 * plain Java fields.
 */
package app.analytics2

import android.os.Bundle
import androidx.annotation.DrawableRes

data class RecommendInfo(
    @DrawableRes
    val resIcon: Int,
    val name: String,
    val content: String,
    val eventName: String,
    @JvmField
    val targetClz: Class<*>,
    @JvmField
    val extra: Bundle
)
