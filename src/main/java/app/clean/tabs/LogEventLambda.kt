/*
 * Either writes event fields into a Bundle argument or throws, depending on kind, with value
 * supplying the input for each case.
 */
package app.clean.tabs

import android.os.Bundle
import app.background.monitor.NotifyManager
import com.norroro.clean.SplashActivity

class LogEventLambda(
    @JvmField val value: Int,
    @JvmField val kind: Int,
) : Function1<Any?, Any> {
    override fun invoke(argument: Any?): Any {
        when (kind) {
            0 -> {
                argument as Bundle
                argument.putString("click_type", "largeFiles")
                // Example: value 5 or 101 gives "no", while 6 or 100 gives "yes".
                argument.putString("label_remind", if (value in 6..100) "yes" else "no")
            }
            1 -> {
                argument as Int
                // This case never returns normally: it always throws, reporting value as the index
                // that is not present.
                throw IndexOutOfBoundsException("Collection doesn't contain element at index $value.")
            }
            2 -> {
                argument as Bundle
                if (value != 0) {
                    NotifyManager.pushNotifyId
                }
                argument.putString("from", "fixed_notification")
            }
            else -> {
                argument as Bundle
                // Example: value 7 falls to "appprocess" and then "from" is "7", while value 1
                // gives "AIclean" with "from" set to "1".
                val k = when (value) {
                    1 -> "AIclean"
                    2 -> "BatterInfo"
                    else -> "appprocess"
                }
                argument.putString("process_type", k)
                argument.putString("from", value.toString())
            }
        }
        return Unit
    }
}
