/*
 * Asks the content resolver to delete each selected item's URI, one item at a time.
 */
package app.clean.task

import android.content.Context
import com.norroro.clean.ui.activity.MediaActivity

class DeleteUrisJob(private val activity: MediaActivity, private val context: Context) {
    suspend fun run() {
        activity.selectedItems.forEach {
            try {
                context.contentResolver.delete(it.uri, null, null)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
