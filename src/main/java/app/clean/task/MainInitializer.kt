package app.clean.task

import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import app.notify.CleanWidgetUpdater
import com.norroro.clean.ui.activity.MainActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.launch

// Prepares the main screen, starts the background startup work and refreshes data once resumed.
suspend fun CoroutineScope.MainInitializer(activity: MainActivity) {
    activity.deviceFactoryFlow = CleanWidgetUpdater.INSTANCE.getFlow(ContextCompat.getContextForLanguage(activity))
    // LAZY followed by start() begins at once; the task lives in lifecycleScope and is cancelled
    // when the activity is destroyed.
    activity.lifecycleScope.launch(start = CoroutineStart.LAZY) { MainStartupTask(activity) }.start()
    // The refresh runs on each resume and is cancelled whenever the activity drops below that
    // state.
    activity.repeatOnLifecycle(Lifecycle.State.RESUMED) {
        WidgetRefresher(activity, activity)
    }
}
