package actions

import app.bean.CleanerItem
import com.norroro.clean.ui.activity.notify.CleanerActivity

/** The click on a row of the notification cleaner; kind 0 opens the app the notification came from. */
class CleanerItemAction(
    private val kind: Int,
    private val activity: CleanerActivity,
    private val item: CleanerItem,
) : () -> Unit {
    override fun invoke() {
        // An app without a launcher entry leaves the click with nothing to open.
        val intent = activity.packageManager.getLaunchIntentForPackage(item.packageName) ?: return
        activity.startActivity(intent)
    }
}
