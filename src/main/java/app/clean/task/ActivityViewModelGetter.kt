/*
 * Returns one of the activity's ViewModel parts on demand: index 0 gives the factory, 1 gives the
 * store, and any other index gives the creation extras.
 */
package app.clean.task

import com.norroro.clean.ui.activity.MainActivity

internal class ActivityViewModelGetter(private val activity: MainActivity, private val index: Int) : () -> Any {
    override fun invoke(): Any = when (index) {
        0 -> activity.defaultViewModelProviderFactory
        1 -> activity.viewModelStore
        else -> activity.defaultViewModelCreationExtras
    }
}
