/*
 * Supplies one of the activity's view-model pieces by kind: 0 the default factory, 1 the
 * ViewModelStore, any other kind the default creation extras.
 */
package app.cleaner

import com.norroro.clean.ui.activity.notify.CleanerActivity
import kotlin.jvm.internal.Lambda

class ViewModelLambda(
    val activity: CleanerActivity,
    val kind: Int,
) : Lambda<Any?>(0), () -> Any? {

    override fun invoke(): Any? {
        val result : Any?

        when (kind) {
            0 -> result =  activity.getDefaultViewModelProviderFactory()
            1 -> result =  activity.getViewModelStore()
            else -> result =  activity.getDefaultViewModelCreationExtras()
        }
        return result

    }
}
