/*
 * Fills a shared list of label-and-icon pairs and reloads it on every resume. It first constructs
 * a RefreshItemsCoroutine on the IO dispatcher, then runs a WaitForActivityJob each time the
 * activity reaches RESUMED.
 */
package app.clean.check

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.compose.runtime.MutableState
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.norroro.clean.ui.base.BaseActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class LoadAndObserveJob(
    private val itemsState: MutableState<List<Pair<String, Drawable>>>,
    private val context: Context,
    private val activity: BaseActivity,
) {
    suspend fun run() {
        withContext(Dispatchers.IO) {
            RefreshItemsCoroutine(context, itemsState)
        }
        // repeatOnLifecycle cancels the block whenever the activity leaves RESUMED and suspends
        // until the activity is destroyed, so run does not return before then.
        activity.repeatOnLifecycle(Lifecycle.State.RESUMED) {
            WaitForActivityJob(itemsState, context, activity).run()
        }
    }
}
