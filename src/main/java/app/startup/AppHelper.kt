/*
 * Groups startup helpers around CleanApplication: shortcuts to its application, analytics and
 * prefs, a gate requiring enabled notifications and a shown first page, a wrapper that routes an
 * Intent through SplashActivity, and a one-time initializer. initOnce does its work only once that
 * gate passes, then sets CleanApplication.started so that later calls skip it.
 */
package app.startup

import android.app.Application
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import com.google.firebase.analytics.FirebaseAnalytics
import com.norroro.clean.CleanApplication
import com.norroro.clean.SplashActivity
import app.util.AppUtils
import app.init.StartupInitializer
import app.work.JobScheduleHelper
import app.processtrack.ProcessStateTracker
import app.session.ProcessSessionTracker
import app.ui.support.DurationUtils
import androidx.core.app.NotificationManagerCompat

object AppHelper {
    /**
     * Both conditions must hold, so turning notifications off makes this false even after the
     * first page was shown.
     */
    fun isFirstPageShown(context: ContextWrapper): Boolean {
        return NotificationManagerCompat.from(context).areNotificationsEnabled()
                && prefs.getBoolean("hasShowFirstPage", false)
    }

    /**
     * This is the same check, run against the application context.
     */
    fun isFirstPageReady(): Boolean {
        return isFirstPageShown(application)
    }

    val application: Application get() = CleanApplication.application

    val analytics: FirebaseAnalytics get() = CleanApplication.analytics

    @JvmStatic
    val prefs: SharedPreferences get() = CleanApplication.prefs

    fun saveAndApplyChannel(channel: String) {
        // compareAndSet(null, ...) stores only the first channel. Later channels are still
        // reported to the trackers but do not replace it. LoadPreferencesCoroutine waits for this
        // value to become non-null.
        CleanApplication.stateFlow.compareAndSet(null, channel)
        ProcessSessionTracker.getInstance().reportTrigger(channel)
        ProcessStateTracker.checkDuration()
    }

    /**
     * 包装为启动 SplashActivity 的 Intent，
     * 原 Intent 以 URI 形式放在 data 中传过去。
     */
    @JvmStatic
    fun redirectToSplash(context: Context, intent: Intent): Intent {
        return intent.apply {
            // 没有包名时用组件的包名补上
            if (`package` == null) {
                `package` = component?.packageName
            }
        }.run {
            val splash = Intent(context, SplashActivity::class.java)
            // The package is filled in first because toUri with the android-app scheme encodes the
            // whole intent, package included, into one URI. That URI becomes the splash intent's
            // data, with a fixed MIME type.
            splash.setDataAndType(Uri.parse(toUri(Intent.URI_ANDROID_APP_SCHEME)), "application/next-intent")
            splash
        }
    }

    /**
     * 初始化一次
     */
    fun initOnce(context: ContextWrapper) {
        // This is a double-checked gate. The outer test avoids taking the lock once startup is
        // done, and the inner repeat stops two threads that both passed the outer test from
        // scheduling the work twice.
        if (!CleanApplication.started && isFirstPageShown(context)) {
            synchronized(this) {
                if (!CleanApplication.started && isFirstPageShown(context)) {
                    // 初始化
                    val applicationContext = context.applicationContext
                    JobScheduleHelper.schedule(applicationContext, false)
                    AppUtils.schedulePeriodicWork(applicationContext)
                    com.norroro.clean.worker.FcmWorker.enqueue(applicationContext)
                    StartupInitializer.init(applicationContext)

                    // isFirstPageShown already held above, so this check only differs if
                    // notification permission changed in between.
                    if (isFirstPageReady()) {
                        DurationUtils.setup(application)
                    }

                    // The flag is set last, so if any step above throws, started stays false and
                    // the next call retries.
                    CleanApplication.started = true
                }
            }
        }
    }
}
