package app.cleaner

import android.content.Context
import androidx.lifecycle.V_2
import com.norroro.clean.ui.activity.notify.CleanerActivity

suspend fun notifyStart(activity: CleanerActivity, context: Context) {
    V_2.j(activity) {
        // The same activity serves as both the BaseActivity and the CleanerActivity argument.
        notifyLoad(activity, activity, context)
    }
}
