/*
 * Waits until the activity's awaitFocus call returns, then loads the top-five app list into the
 * shared state on the IO dispatcher, so loading never starts before that call returns.
 */
package app.clean.check

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.compose.runtime.MutableState
import com.norroro.clean.ui.base.BaseActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class WaitForActivityJob(
    private val itemsState: MutableState<List<Pair<String, Drawable>>>,
    private val context: Context,
    private val activity: BaseActivity,
) {
    suspend fun run() {
        activity.awaitFocus()
        withContext(Dispatchers.IO) {
            LoadNotifyItemsJob(context, itemsState).run()
        }
    }
}
