package app.clean.task

import androidx.lifecycle.V_2
import com.norroro.clean.ui.activity.AppProcessActivity

class AppProcessStarter(private val activity: AppProcessActivity) : suspend (A5.y_2) -> Unit {
    override suspend fun invoke(scope: A5.y_2) {
        val loader = AppProcessLoader(activity)
        // AppProcessLoader does the work; this only hands it to V_2.j with the activity.
        V_2.j(activity, loader)
    }
}
