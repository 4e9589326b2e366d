package ads2

import android.view.View

/**
 * Runs on the view's queue once an ad view was placed: asks the host view to lay out again.
 */
internal class ViewPostRunnable(
    private val kind: Int,
    private val view: View,
) : Runnable {
    override fun run() {
        view.requestLayout()
    }
}
