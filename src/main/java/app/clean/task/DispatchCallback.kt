/*
 * Routes an accepted event by kind. Kind 0 reads a tabKey int extra from an Intent and passes it
 * to the MainActivity's tabKeys. The other kinds forward the event, along with the target cast to
 * the type each one expects, to static helpers.
 */
package app.clean.task

import android.content.Intent
import com.applovin.impl.v4_2
import com.norroro.clean.ui.activity.MainActivity

internal class DispatchCallback(
    private val target: Any,
    private val kind: Int,
) : y1.a_2 {

    override fun accept(event: Any) {
        when (kind) {
            0 -> {
                val intent = event as Intent
                val mainActivity = target as MainActivity

                if (intent.hasExtra("tabKey")) {
                    val tabKey = intent.getIntExtra("tabKey", -1)
                    mainActivity.tabKeys.m(tabKey)
                    // Once the extra is removed, a later accept of the same Intent fails hasExtra
                    // and leaves tabKeys untouched.
                    intent.removeExtra("tabKey")
                }
            }

            1 -> {
                com.applovin.impl.sdk.ad.a_2.n1(
                    target as com.applovin.impl.sdk.ad.a_2,
                    event as v4_2,
                )
            }

            else -> {
                com.applovin.impl.sdk.ad.b_2.K(
                    target as String,
                    event as v4_2,
                )
            }
        }
    }
}
