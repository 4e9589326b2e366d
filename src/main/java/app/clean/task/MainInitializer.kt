package app.clean.task

import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.whenResumed
import app.notify.ResidentNotificationFactory
import com.norroro.clean.ui.activity.MainActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.launch

// Prepares the main screen, starts the background startup work and refreshes data once resumed.
suspend fun CoroutineScope.MainInitializer(activity: MainActivity) {
    activity.scope = ResidentNotificationFactory.viewBuilder.build(ContextCompat.getContextForLanguage(activity))
    // LAZY followed by start() begins at once; the task lives in lifecycleScope and is cancelled
    // when the activity is destroyed.
    activity.lifecycleScope.launch(start = CoroutineStart.LAZY) { MainStartupTask(activity) }.start()
    // The refresh runs only while the activity is resumed and is suspended whenever it drops below
    // that state.
    activity.whenResumed {
        WidgetRefresher(activity, activity)
    }
}
