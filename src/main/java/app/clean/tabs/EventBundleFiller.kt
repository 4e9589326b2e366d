/*
 * Writes the string parameters of one analytics event into a Bundle passed in by the caller, with
 * the constructor's case number choosing which keys and values. Callers such as
 * requestNotificationPermission hand an instance to AnalyticsUtils.trackEvent, which supplies the
 * Bundle. Most cases write constant strings. Cases 15 and 19 to 22, and the default branch, read
 * shared app state each time the instance is invoked, so the logged values reflect the state at
 * that moment rather than when the filler was built.
 */
package app.clean.tabs

import android.os.Bundle
import app.ui.compose.getCleanReminderInterval
import app.ui.compose.getRetryCount
import com.norroro.clean.CleanApplication
import com.norroro.clean.service.CleanService
import com.norroro.clean.service.ServiceState
import com.norroro.clean.widget.BatteryWidgetProvider
import com.norroro.clean.widget.CleanAppWidgetProvider
import com.norroro.clean.widget.UsageWidgetProvider
import com.norroro.clean.worker.PureJobService2

/** Writes the parameters of one analytics event into its [Bundle]; [caseIndex] selects the event.
 * Case 14 writes nothing. */
class EventBundleFiller(val caseIndex: Int) : (Bundle) -> Unit {
    /**
     * Every case except 14 writes into the Bundle.
     */
    override fun invoke(arg: Bundle) {
        // caseIndex is fixed at construction, so an instance writes the same keys every time it is
        // called. Any index outside 0..28, including a negative one, falls to the else branch.
        when (caseIndex) {
            0 -> { arg as Bundle
                // requestNotificationPermission uses case 0 when the API level is below 33.
                arg.putString("permission_state", "manual")
            }
            1 -> { arg as Bundle
                        // Cases 1 to 13 all use the click_type key and differ only in the value.
                        arg.putString("click_type", "audios")
                    }
            2 -> { arg as Bundle
                arg.putString("click_type", "apks")
            }
            3 -> { arg as Bundle
                arg.putString("click_type", "apps")
            }
            4 -> { arg as Bundle
                arg.putString("click_type", "videos")
            }
            5 -> { arg as Bundle
                arg.putString("click_type", "appprocess")
            }
            6 -> { arg as Bundle
                arg.putString("click_type", "permission")
            }
            7 -> { arg as Bundle
                arg.putString("click_type", "storage")
            }
            8 -> { arg as Bundle
                arg.putString("click_type", "docs")
            }
            9 -> { arg as Bundle
                arg.putString("click_type", "photos")
            }
            10 -> { arg as Bundle
                arg.putString("click_type", "privacy")
            }
            11 -> { arg as Bundle
                arg.putString("click_type", "language")
            }
            12 -> { arg as Bundle
                arg.putString("click_type", "aboutus")
            }
            13 -> { arg as Bundle
                arg.putString("click_type", "user")
            }
            // Nothing is written.
            14 -> { }
            15 -> { arg as Bundle
                val config = app.adjust.ConfigManager.config
                // The interval is turned into text with toString, so it is logged under from
                // whatever its type.
                arg.putString("from", getCleanReminderInterval().toString())
            }
            16 -> { arg as Bundle
                // Cases 16 to 18 share result_type pass and differ only in from: 2, 1 and 3
                // respectively.
                arg.putString("result_type", "pass")
                arg.putString("from", "2")
            }
            17 -> { arg as Bundle
                arg.putString("result_type", "pass")
                arg.putString("from", "1")
            }
            18 -> { arg as Bundle
                arg.putString("result_type", "pass")
                arg.putString("from", "3")
            }
            19 -> { arg as Bundle
                val running = PureJobService2.running
                arg.putString("result_type", "success")
                // A null stateFlow value is logged as unknown, so from is always present. Cases 19
                // and 20 differ only in result_type: success or fail.
                arg.putString("from", CleanApplication.stateFlow.value ?: "unknown")
                arg.putString("type", "jobfront")
            }
            20 -> { arg as Bundle
                val running = PureJobService2.running
                arg.putString("result_type", "fail")
                arg.putString("from", CleanApplication.stateFlow.value ?: "unknown")
                arg.putString("type", "jobfront")
            }
            21 -> { arg as Bundle
                val config = app.adjust.ConfigManager.config
                arg.putString("from", getRetryCount().toString())
            }
            22 -> { arg as Bundle
                // Start in either service outranks Init. For example, CleanService at Init with
                // PureJobService2 at Start yields front_alive. The result is front_death only when
                // neither service is at Start or Init.
                val resultType = if (CleanService.serviceState == ServiceState.Start || PureJobService2.serviceState == ServiceState.Start) "front_alive"
                else if (CleanService.serviceState == ServiceState.Init || PureJobService2.serviceState == ServiceState.Init) "front_ing"
                else "front_death"
                // CleanService is checked first. If both services are at Start, type is front, or
                // jobStartFront when CleanService.fromJob is set. When the services are only at
                // Init, type is not, even though resultType is front_ing.
                val type = if (CleanService.serviceState == ServiceState.Start) {
                    if (CleanService.fromJob) "jobStartFront" else "front"
                } else if (PureJobService2.serviceState == ServiceState.Start) "jobfront" else "not"
                arg.putString("result_type", resultType)
                arg.putString("type", type)
            }
            23 -> { arg as Bundle
                val sp = com.norroro.clean.SplashActivity.appPreferences
                // Cases 23, 27 and 28 write only the from key, with the values user, notification
                // and widget respectively.
                arg.putString("from", "user")
            }
            24 -> { arg as Bundle
                val sp = com.norroro.clean.SplashActivity.appPreferences
                arg.putString("sdk_type", "UMP")
            }
            25 -> { arg as Bundle
                val sp = com.norroro.clean.SplashActivity.appPreferences
                // Cases 25 and 26 write the same key and value pairs as cases 10 and 13.
                arg.putString("click_type", "privacy")
            }
                    26 -> { arg as Bundle
                        val sp = com.norroro.clean.SplashActivity.appPreferences
                        arg.putString("click_type", "user")
                    }
                    27 -> { arg as Bundle
                        val sp = com.norroro.clean.SplashActivity.appPreferences
                        arg.putString("from", "notification")
                    }
            28 -> { arg as Bundle
                val sp = com.norroro.clean.SplashActivity.appPreferences
                arg.putString("from", "widget")
            }
            else -> { arg as Bundle
                // The contains check ignores case, so a placement such as HOT_SPLASH yields
                // hot_start. Any placement without hot in it yields cold_start.
                arg.putString(
                    "function_type",
                    if (com.norroro.clean.SplashActivity.openAdPlacement.contains("hot", true)) "hot_start" else "cold_start"
                )
            }
        }
        return Unit
    }
}
