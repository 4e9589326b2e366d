/*
 * Fills a RemoteViews layout from timestamps and sizes saved in CleanApplication.prefs, and wires
 * four buttons to the clean, large-file, process and battery screens. It also supplies one
 * process-wide StateFlow of WidgetModel. getFlow creates that flow lazily under a lock on the
 * companion and stores it in WidgetModel.flow, so every caller shares the same producer. That
 * producer is FlowCollectTask, run on Dispatchers.IO and started at once in the process lifecycle
 * scope. updateViews reads the preferences afresh on each call and keeps no state of its own.
 */
package app.notify

import com.norroro.clean.R
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.RemoteViews
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.background.monitor.NotifyManager
import app.storage.BackoffConfig
import app.storage.MemoryStats
import app.analytics2.formatBytesText
import app.builder.createBuilder
import com.norroro.clean.CleanApplication
import com.norroro.clean.ui.activity.AppProcessActivity
import com.norroro.clean.ui.activity.BatteryInfoActivity
import com.norroro.clean.ui.activity.CleanActivity
import com.norroro.clean.ui.activity.LargeFilesActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.stateIn
import kotlin.time.Duration.Companion.hours

class CleanWidgetUpdater : NotificationFactory {

    companion object : NotificationFactory {
        val INSTANCE: CleanWidgetUpdater = CleanWidgetUpdater()

        val ALT_INSTANCE: CleanWidgetUpdater = CleanWidgetUpdater()

        /**
         * Which text shows depends on elapsed time. A clean within the last 24 hours hides both
         * junk texts. Otherwise the saved remaining junk size decides between showing a byte count
         * and showing the fallback text. A missing preference reads as -1, which counts as no
         * clean and no junk.
         */
        fun updateViews(context: Context, views: RemoteViews, requestCode: Int) {
            val now = System.currentTimeMillis()

            val lastCleanTime =
                CleanApplication.prefs.getLong("lastCleanTime", -1L)
            // Example: a clean 30 hours ago gives 30h, which is not below 24h, so this is false
            // and the junk size branch runs. A negative stored time, meaning none was saved, also
            // gives false.
            val showLastCleanText =
                lastCleanTime >= 0 && (now - lastCleanTime) < 24.hours.inWholeMilliseconds

            if (showLastCleanText) {
                views.setViewVisibility(R.id.textview_garbageInfoText, View.GONE)
                views.setViewVisibility(R.id.textview_garbageInfoLastText, View.GONE)
            } else {
                val junkSize =
                    CleanApplication.prefs.getLong("remainCleanSize", -1L)
                // Zero, negative and absent (-1) sizes all land here, so the size text is hidden
                // and the fallback text is shown instead.
                if (junkSize <= 0) {

                    views.setViewVisibility(R.id.textview_garbageInfoText, View.GONE)
                    views.setViewVisibility(R.id.textview_garbageInfoLastText, View.VISIBLE)
                } else {
                    views.setTextViewText(R.id.textview_garbageInfoText, junkSize.formatBytesText())
                    views.setViewVisibility(R.id.textview_garbageInfoText, View.VISIBLE)
                    views.setViewVisibility(R.id.textview_garbageInfoLastText, View.GONE)
                }
            }

            val lastFullScanTime =
                CleanApplication.prefs.getLong("lastLargeFileTime", -1L)
            // The large file hint stays hidden for 48 hours after the last large file scan. It
            // shows otherwise, including when no scan time is stored.
            views.setViewVisibility(
                R.id.largefileText,
                if (lastFullScanTime >= 0 && (now - lastFullScanTime) < 48.hours.inWholeMilliseconds) {
                    View.GONE
                } else {
                    View.VISIBLE
                }
            )

            // All four buttons pass the same requestCode. Each one gets its own target activity
            // and a distinct source tag, both handed to NotifyManager.buildPendingIntent.
            views.setOnClickPendingIntent(
                R.id.button_ck1,
                NotifyManager.buildPendingIntent(
                    context,
                    requestCode,
                    Intent(context, CleanActivity::class.java),
                    "AIclean"

                )
            )

            views.setOnClickPendingIntent(
                R.id.button_ck2,
                NotifyManager.buildPendingIntent(
                    context,
                    requestCode,
                    Intent(context, LargeFilesActivity::class.java),
                    "largeFiles"
                )
            )

            views.setOnClickPendingIntent(
                R.id.button_ck3,
                NotifyManager.buildPendingIntent(
                    context,
                    requestCode,
                    Intent(context, AppProcessActivity::class.java),
                    "appprocess"
                )
            )

            views.setOnClickPendingIntent(
                R.id.button_ck4,
                NotifyManager.buildPendingIntent(
                    context,
                    requestCode,
                    Intent(context, BatteryInfoActivity::class.java),
                    "BatteryInfo"
                )
            )
        }

        // Hot state flow kept alive for the whole process lifetime
        fun createFlow(context: Context): StateFlow<WidgetModel> =
            channelFlow<WidgetModel> {
                // FlowCollectTask emits through this channel's producer scope, and flowOn moves
                // the producer onto Dispatchers.IO. Until the first value arrives, collectors see
                // the placeholder WidgetModel given to stateIn. SharingStarted.Eagerly starts
                // collection at once and does not stop it when collectors leave.
                FlowCollectTask(context).run(this)
            }.flowOn(Dispatchers.IO)
                .stateIn(
                    ProcessLifecycleOwner.get().lifecycleScope,
                    SharingStarted.Eagerly,
                    WidgetModel(
                        BackoffConfig(1L, 0L, 1L),
                        MemoryStats(1L, 1L, 0L),
                        Pair(0L, 0L),
                        0
                    )
                )

    }

    /**
     * Uses double-checked creation. The unlocked read serves the common case, and the second check
     * inside synchronized stops two threads that both saw null from starting two producers. The
     * application context is passed because the flow outlives any activity or service context.
     */
    override fun getFlow(context: Context): StateFlow<WidgetModel> {
        return WidgetModel.flow ?: synchronized(CleanWidgetUpdater) {
            WidgetModel.flow ?: createFlow(context.applicationContext).also {
                WidgetModel.flow = it
            }
        }
    }
}
