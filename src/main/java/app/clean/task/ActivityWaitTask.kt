package app.clean.task

import com.facebook.appevents.m_2
import com.norroro.clean.ui.activity.DuplicateActivity
import kotlinx.coroutines.CoroutineScope

internal class ActivityWaitTask(private val activity: DuplicateActivity) : suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(scope: CoroutineScope): Any? {
        // The activity is passed with false, and the result is returned unchanged.
        return m_2.q(activity, false)
    }
}
