/*
 * Fills a launch analytics Bundle from the Intent that opened the app, choosing the fields by
 * sourceTag. Tag 0 records where the launch came from and sometimes a show count. Tag 1 records
 * clickNotifyName with the application state, and any other tag records the shortcut source extra.
 */
package app.startup

import android.content.Intent
import android.os.Build
import android.os.Bundle
import app.ui.compose.getMaxRetries
import app.ui.compose.getMaxSessions
import app.ui.compose.getRetryCount
import com.norroro.clean.CleanApplication
import java.util.Locale

class StartEventParams(
    private val sourceTag: Int,
    private val intent: Intent
) : (Bundle) -> Unit {
    override fun invoke(bundle: Bundle) {
        when (sourceTag) {
            0 -> {
                // With specialPush the origin is clickNotifyName; otherwise it is clickNotifyFrom.
                // Only an empty string falls back to other, so a missing extra stores null.
                val fromValue =
                    if (intent.getBooleanExtra("specialPush", false)) {
                        intent.getStringExtra("clickNotifyName")
                    } else {
                        if (intent.getStringExtra("clickNotifyFrom") != "") {
                            intent.getStringExtra("clickNotifyFrom")
                        } else {
                            "other"
                        }
                    }

                val normalizedFrom = fromValue
                bundle.putString("from", normalizedFrom)

                // show_times is added only for retry count 2 with a screen-unlock origin, or for
                // retry count 3 whatever the origin; other counts add nothing.
                if (getRetryCount() == 2) {
                    if (intent.getBooleanExtra("specialPush", false) &&
                        intent.getStringExtra("clickNotifyName") == "24_Screen_unlock"
                    ) {
                        // Samsung devices report getMaxSessions and all others report
                        // getMaxRetries; the same choice repeats in each branch below.
                        val showTimes =
                            if (Build.MANUFACTURER.lowercase(Locale.ROOT).contains(
                                    "samsung",
                                    false
                                )
                            ) {
                                getMaxSessions()
                            } else {
                                getMaxRetries()
                            }
                        bundle.putInt("show_times", showTimes)
                    } else if (intent.getStringExtra("clickNotifyFrom") == "Screen_unlock") {
                        val showTimes =
                            if (Build.MANUFACTURER.lowercase(Locale.ROOT).contains(
                                    "samsung",
                                    false
                                )
                            ) {
                                getMaxSessions()
                            } else {
                                getMaxRetries()
                            }
                        bundle.putInt("show_times", showTimes)
                    }
                } else if (getRetryCount() == 3) {
                    // The notification origin is not checked at this retry count.
                    val showTimes =
                        if (Build.MANUFACTURER.lowercase(Locale.ROOT).contains(
                                "samsung",
                                false
                            )
                        ) {
                            getMaxSessions()
                        } else {
                            getMaxRetries()
                        }
                    bundle.putInt("show_times", showTimes)
                }
            }

            1 -> {
                bundle.putString("process_type", intent.getStringExtra("clickNotifyName"))
                // The state flow's current value is stored as text, read once when the Bundle is
                // filled.
                bundle.putString("from", CleanApplication.stateFlow.value.toString())
            }

            else -> {
                // If the extra is missing, toString stores the text null rather than leaving the
                // key out.
                bundle.putString(
                    "from",
                    intent.getStringExtra("com.pureclean.ai.cleaner.ShortCut.from").toString()
                )
            }
        }
    }
}
