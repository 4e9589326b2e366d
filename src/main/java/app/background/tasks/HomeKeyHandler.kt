package app.background.tasks

import android.content.Intent
import app.adjust.ConfigManager
import app.background.monitor.NotifyManager
import app.ui.support.DurationUtils
import com.norroro.clean.CleanApplication
import kotlin.time.DurationUnit
import kotlin.time.toDuration

class HomeKeyHandler(
    private val intent: Intent
) {


    suspend fun handle() {
        //检查 Intent 的 reason 是否为 "homekey"
        val reason = intent.extras?.getString("reason")
        // Any other reason, or no extras at all, does nothing.
        if (reason == "homekey") {
            app.startup.AppHelper.saveAndApplyChannel("other")
            if (app.startup.AppHelper.isFirstPageReady()) {
                DurationUtils.onHomeKey(CleanApplication.application)
            }

            // Delay is homeNoticeTime in seconds, 10 when config is null; e.g. 2.5 becomes 2500
            // ms.
            val userValue = ConfigManager.config
            // Home 键延迟配置（秒，默认10秒）转换为毫秒
            val delay = (userValue?.homeNoticeTime ?: 10.0).toDuration(DurationUnit.SECONDS)
                .toLong(DurationUnit.MILLISECONDS)

            // If the coroutine is cancelled here, the notification is never posted.
            kotlinx.coroutines.delay(delay)
            NotifyManager.instance.showNormalNotification("Home")
        }
    }
}
