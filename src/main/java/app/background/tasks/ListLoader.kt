/*
 * Loads storage app data through AppUsageHelper and assigns it to MainActivity.showStorageDialog,
 * replacing any earlier value.
 */
package app.background.tasks

import android.content.Context
import app.cache.AppUsageHelper
import com.norroro.clean.ui.activity.MainActivity

class ListLoader(
    private val context: Context
) {


    suspend fun load() {
        val data=AppUsageHelper.loadStorageApps(context)
        MainActivity.showStorageDialog.value=data
    }

}
