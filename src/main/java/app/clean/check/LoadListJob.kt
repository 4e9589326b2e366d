/*
 * Loads the app info list, keeps only entries marked selected and replaces the state's value with
 * them.
 */
package app.clean.check

import android.content.Context
import androidx.compose.runtime.MutableState
import app.analytics2.AnalyticsUtils

@Suppress("ktlint:standard:function-naming")
internal suspend fun LoadListJob(
    context: Context,
    items: MutableState<List<Any>>,
) {
    val list = AnalyticsUtils.loadAppInfoList(context).filter { it.selected }
    items.value = list
}
