/*
 * Reads storage and RAM usage, draws each as a progress bitmap with byte labels on a RemoteViews,
 * attaches launch actions to two click targets and pushes the result to one widget. Storage is
 * queried on the IO dispatcher and RAM through ActivityManager on the caller's dispatcher. All
 * view changes and the final updateAppWidget run on the main dispatcher, so views is fully filled
 * before it is published. The storage colour and background switch at the same thresholds, 0.7 and
 * 0.2, while RAM always uses one fixed colour.
 */
package app.widget

import android.app.ActivityManager
import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.widget.RemoteViews
import app.device.MemoryStats
import com.norroro.clean.R
import com.norroro.clean.SplashActivity
import com.norroro.clean.ui.activity.AppProcessActivity
import com.norroro.clean.ui.activity.CleanActivity
import com.norroro.clean.widget.UsageWidgetProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Fills the usage widget with storage and RAM usage and its click actions.
 */
class UsageWidgetUpdater (
    private val context: Context,
    private val views: RemoteViews,
    private val appWidgetManager: AppWidgetManager,
    private val appWidgetId: Int
) {
    suspend fun update() {
        val storage = withContext(Dispatchers.IO) { getStorage(context) }
        // fraction in 0..1
        val storageProgress = storage.usedSize.toFloat() * 100f / storage.totalSize / 100f
        val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val memoryInfo = ActivityManager.MemoryInfo()
        activityManager.getMemoryInfo(memoryInfo)
        val totalMem = memoryInfo.totalMem
        val availMem = memoryInfo.availMem
        // Used RAM is total minus available; 8 GB total with 3 GB available gives 5 GB used and a
        // ramProgress of 0.625.
        val usedMem = totalMem - availMem
        val ram = MemoryStats(totalMem, availMem, usedMem)
        // fraction in 0..1
        val ramProgress = usedMem * 100f / totalMem / 100f

        withContext(Dispatchers.Main.immediate) {
            val storageBitmap = UsageWidgetProvider.createProgressBitmap(context,
                storageProgress,
                when {
                    // The comparisons are strict, so exactly 0.7 takes the middle colour and
                    // exactly 0.2 takes the last one.
                    storageProgress > 0.7 -> "#F41515"
                    storageProgress > 0.2 -> "#FF892E"
                    else -> "#12E385"
                }
            )
            views.setTextViewText(R.id.tv_previous_cleanup_title, context.getString(R.string.widget_storage_title))
            views.setTextViewText(R.id.tv_previous_cleanup_used_value, formatBytesText(storage.usedSize) + ' ' + "/")
            views.setTextViewText(R.id.tv_previous_cleanup_available_value, ' '.toString() + formatBytesText(storage.totalSize))
            // setInt calls setBackgroundResource by name on the remote view, using the same
            // thresholds as the bitmap colour so background and bar stay in step.
            views.setInt(
                R.id.tv_previous_cleanup_content,
                "setBackgroundResource",
                when {
                    storageProgress > 0.7 -> R.drawable.usage_widget_middle_danger_background
                    storageProgress > 0.2 -> R.drawable.usage_widget_middle_warning_background
                    else -> R.drawable.usage_widget_middle_normal_background
                }
            )
            views.setTextViewText(
                R.id.tv_previous_cleanup_content,
                context.getString(R.string.widget_storage_content_short)
            )
            views.setImageViewBitmap(R.id.iv_previous_cleanup_progress, storageBitmap)
            val ramBitmap = UsageWidgetProvider.createProgressBitmap(context,
                ramProgress,
                "#4375F8")
            views.setTextViewText(R.id.tv_year_month, context.getString(R.string.widget_main))
            views.setTextViewText(
                R.id.tv_year_month_sub_title, formatBytesText(ram.used) + ' ' + "/"
            )
            views.setTextViewText(R.id.tv_day_of_month, ' '.toString() + formatBytesText(ram.total))
            views.setImageViewBitmap(R.id.iv_year_month_value, ramBitmap)
            // The RAM block reuses the same short content string as the storage block.
            views.setTextViewText(
                R.id.tv_year_month_content, context.getString(R.string.widget_storage_content_short)
            )
            val cleanIntent = Intent(context, CleanActivity::class.java)
            val appProcessIntent = Intent(context, AppProcessActivity::class.java)

            // Each target activity is wrapped by SplashActivity.redirectToSplash, and the action
            // and the extra value 3 are set on the returned intent, not on the original.
            val cleanRedirectIntent = SplashActivity.redirectToSplash(context, cleanIntent)
            cleanRedirectIntent.action = "com.pureclean.ai.cleaner.AppWidget"
            cleanRedirectIntent.putExtra("com.pureclean.ai.cleaner.AppWidget.From", 3)
            // FLAG_IMMUTABLE keeps the receiver from altering the intent, and FLAG_UPDATE_CURRENT
            // replaces the extras of an existing matching PendingIntent.
            val cleanPendingIntent = PendingIntent.getActivity(
                context,
                0,
                cleanRedirectIntent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
            val appProcessRedirectIntent = SplashActivity.redirectToSplash(context, appProcessIntent)
            appProcessRedirectIntent.action = "com.pureclean.ai.cleaner.AppWidget"
            appProcessRedirectIntent.putExtra("com.pureclean.ai.cleaner.AppWidget.From", 3)
            val ramPendingIntent = PendingIntent.getActivity(
                context,
                0,
                appProcessRedirectIntent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
            views.setOnClickPendingIntent(R.id.iv_previous_cleanup_clean, cleanPendingIntent)
            views.setOnClickPendingIntent(R.id.iv_year_month_clean, ramPendingIntent)
            // Nothing set on views reaches the widget until this single push.
            appWidgetManager.updateAppWidget(appWidgetId, views)
        }
    }
}
