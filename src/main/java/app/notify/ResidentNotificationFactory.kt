/*
 * Builds the ongoing resident notification, which shows disk and junk usage ratios, network speeds
 * and connection type, with taps leading to three screens. The factory holds the measured figures
 * as fields. buildResidentNotification turns them into a collapsed and an expanded RemoteViews,
 * both filled from the same values and given the same three pending intents. When the remote
 * config's fixedNoticeType is 1, it instead returns a notification built wholly through
 * CleanWidgetUpdater that uses none of the fields. Both paths mark the notification ongoing and
 * make it the summary of the "Resident" group, and both skip the heads-up view on one
 * manufacturer.
 */
package app.notify

import android.app.Notification
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.style.ForegroundColorSpan
import android.util.TypedValue
import android.view.View
import android.widget.RemoteViews
import androidx.core.app.NotificationChannelCompat
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import app.adjust.ConfigManager
import app.background.monitor.NotifyManager
import app.builder.createBuilder
import com.norroro.clean.CleanApplication
import app.state.ResidentState
import app.storage.BackoffConfig
import app.storage.MemoryStats
import app.util.AppUtils
import app.work.DeleteIntents
import app.analytics2.AnalyticsUtils
import com.norroro.clean.R
import com.norroro.clean.ui.activity.AppProcessActivity
import com.norroro.clean.ui.activity.CleanActivity
import com.norroro.clean.ui.activity.SpeedTestActivity
import java.util.Locale

/**
 * Each field is a snapshot supplied by the caller; networkFlow's first value is read as upload
 * speed and its second as download speed.
 */
class ResidentNotificationFactory(
    val storageState: BackoffConfig,
    val cacheState: MemoryStats,
    val networkFlow: Pair<Long, Long>,
    val notifyId: Int
) : NotificationFactory {

    companion object{
        var flow: ResidentState? = null
    }

    /**
     * The pending intents and delete intents below use the notifyId parameter, which shadows the
     * field of the same name.
     */
    fun buildResidentNotification(
        context: Context,
        channelCompat: NotificationChannelCompat,
        notifyId: Int
    ): Notification {

        // 获取本地化的Context
        val localizedContext = ContextCompat.getContextForLanguage(context)
        // config may be null; the safe call sends a null config on to the detailed layout.
        val config = ConfigManager.config
        if (config?.fixedNoticeType == 1) {
            val simpleContext = ContextCompat.getContextForLanguage(localizedContext)
            // CleanWidgetUpdater both creates the builder and fills every simple view, so this
            // branch depends on nothing measured in this factory.
            return CleanWidgetUpdater
                .createBuilder(simpleContext, channelCompat)
                .apply {
                    setGroup("Resident")
                    setOngoing(true)
                    setGroupSummary(true)
                    setStyle(NotificationCompat.DecoratedCustomViewStyle())
                    setCategory(NotificationCompat.CATEGORY_RECOMMENDATION)
                    setSmallIcon(R.drawable.ic_trans_push_barricon)
                    setColor(ContextCompat.getColor(simpleContext, R.color.notification_bg_color_01))

                    val simpleView = RemoteViews(simpleContext.packageName, R.layout.notification_resident_simple)
                    CleanWidgetUpdater.updateViews(simpleContext, simpleView, notifyId)
                    // The collapsed copy hides the second to fifth title views; the expanded copy
                    // below leaves them visible.
                    simpleView.setViewVisibility(R.id.notification_memory_title2, View.GONE)
                    simpleView.setViewVisibility(R.id.notification_memory_title3, View.GONE)
                    simpleView.setViewVisibility(R.id.notification_memory_title4, View.GONE)
                    simpleView.setViewVisibility(R.id.notification_memory_title5, View.GONE)
                    setCustomContentView(simpleView)

                    val simpleBigView = RemoteViews(simpleContext.packageName, R.layout.notification_resident_simple)
                    CleanWidgetUpdater.updateViews(simpleContext, simpleBigView, notifyId)
                    setCustomBigContentView(simpleBigView)
                    setDeleteIntent(
                        DeleteIntents.createDeleteIntent(
                                context = simpleContext,
                                notifyId = notifyId
                        )
                    )

                    val manufacturer = Build.MANUFACTURER.lowercase(Locale.ROOT)
                    if (!manufacturer.contains("xiaomi")) {
                        // 非xiaomi机型设置HeadsUp视图
                        val simpleHeadsUpView = RemoteViews(simpleContext.packageName, R.layout.notification_resident_simple)
                        // A separate, fully visible instance of the same layout serves as the
                        // heads-up view.
                        CleanWidgetUpdater.updateViews(simpleContext, simpleHeadsUpView, notifyId)
                        setCustomHeadsUpContentView(simpleHeadsUpView)
                    }
                }.build()
        }

        // 创建自定义小部件的视图
        val customView = RemoteViews(localizedContext.packageName, R.layout.notification_clean_small)

        // 计算内存使用情况并设置到视图中
        val memoryData = storageState
        val totalMemory = memoryData.total
        val usedMemory = memoryData.used
        // Used over total, clamped only from below: 48e9 used of 64e9 gives 0.75, shown as "75%";
        // a zero total gives 0 instead of dividing by zero.
        val realStorage = if (totalMemory == 0L) 0f else (usedMemory.toDouble() / totalMemory).coerceAtLeast(0.0).toFloat()



        customView.setTextViewText(R.id.notification_memory_title, localizedContext.getString(R.string.AC_Disk_Space))
        // toInt truncates, so 0.999 shows as "99%".
        customView.setTextViewText(R.id.notification_memory_text, "${(realStorage * 100).toInt()}%" )
        // Progress bitmaps are as wide as the vw_58 dimension and 4 dp tall, with dp converted to
        // pixels through the current display metrics.
        val widthPx = localizedContext.resources.getDimensionPixelSize(R.dimen.vw_58)
        val heightPx = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, 4f, localizedContext.resources.displayMetrics
        )

        val drawable = AppUtils.createProgressBitmap(
            width = widthPx,
            backgroundColor = Color.parseColor("#FFEEEFF2"),
            height = heightPx,
            progress = realStorage,
            progressColor = Color.parseColor("#FF12E385")
        )
        customView.setImageViewBitmap(R.id.notification_memory_progress, drawable)


        // 计算缓存使用情况并设置到视图中
        val cacheData = cacheState
        val cacheTotal = cacheData.total
        val cacheUsed = cacheData.used
        // Same ratio rule as for disk: a zero cacheTotal gives 0, otherwise used over total with
        // no upper clamp.
        val realCache = if (cacheTotal == 0L) 0f else (cacheUsed.toDouble() / cacheTotal).coerceAtLeast(0.0).toFloat()

        customView.setTextViewText(R.id.notification_memory_title2, localizedContext.getString(R.string.AC_JunkFiles))
        customView.setTextViewText(R.id.notification_memory_text2, "${(realCache * 100).toInt()}%" )
        // The junk bar reuses the disk bar's width and height, so both bitmaps have the same size.
        val drawable2 = AppUtils.createProgressBitmap(
            width = widthPx,
            backgroundColor = Color.parseColor("#FFEEEFF2"),
            height = heightPx,
            progress = realCache,
            progressColor = Color.parseColor("#FFFF892E")
        )

        // 设置缓存部分的内存进度图像
        customView.setImageViewBitmap(R.id.notification_memory_progress2, drawable2)

        // 计算网络上传下载情况并设置到视图中
        val networkData = networkFlow
        val realUploadSpeed = networkData.first
        val realDownSpeed = networkData.second

        // The text set on notification_download is formatted from the pair's second value, and the
        // text on notification_upload from its first.
        val uploadTxt = AnalyticsUtils.formatSize(realDownSpeed).plus("/s")
        val downloadTxt = AnalyticsUtils.formatSize(realUploadSpeed).plus("/s")
        customView.setTextViewText(R.id.notification_download, uploadTxt)
        customView.setTextViewText(R.id.notification_upload, downloadTxt)


        // The ConnectivityManager comes from the application instance, not the passed context;
        // getNetTag turns its active network into a label.
        val connectivityManager = CleanApplication.application.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val netStatus = getNetTag(connectivityManager)


        customView.setTextViewText(R.id.notification_wifi_status, netStatus)


        val bigView = RemoteViews(localizedContext.packageName, R.layout.notification_clean_speed)

        val diskTotal = storageState.total
        // Unlike the collapsed percentage, this ratio is clamped to 0..1 before scaling, so 70e9
        // used of 64e9 fills the bar at 100; a zero total gives 0.
        bigView.setProgressBar(R.id.pb_disk, 100, if (diskTotal == 0L) 0 else ((usedMemory.toDouble() / diskTotal).coerceIn(0.0, 1.0) * 100).toInt(), false)
        bigView.setTextViewText(R.id.notification_memory_title, localizedContext.getString(R.string.AC_Disk_Space))
        bigView.setTextViewText(R.id.tv_disk, localizedContext.getString(R.string.text_battery))
        val builder1 = SpannableStringBuilder()
        // The usage line shows the size field, then " / ", then the total; only the total part
        // gets the color span.
        builder1.append(AnalyticsUtils.formatSize(storageState.size))
        builder1.append(" / ")
        // The start offset is taken after the separator, so the span covers exactly the formatted
        // total.
        val diskTotalStart = builder1.length
        builder1.append(AnalyticsUtils.formatSize(diskTotal))
        builder1.setSpan(ForegroundColorSpan(Color.parseColor("#FF9DA9BD")), diskTotalStart, builder1.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        bigView.setTextViewText(R.id.tv_disk_usage, SpannedString(builder1))


        // The junk bar follows the same clamped rule, using cacheUsed over cacheTotal.
        bigView.setProgressBar(R.id.pb_data, 100, if (cacheTotal == 0L) 0 else ((cacheUsed.toDouble() / cacheTotal).coerceIn(0.0, 1.0) * 100).toInt(), false)
        bigView.setTextViewText(R.id.notification_memory_title2, localizedContext.getString(R.string.AC_JunkFiles))
        bigView.setTextViewText(R.id.tv_data, localizedContext.getString(R.string.text_battery))
        val builder2 = SpannableStringBuilder()
        // Built the same way as the disk line, from cacheData's size and total.
        builder2.append(AnalyticsUtils.formatSize(cacheData.size))
        builder2.append(" / ")
        val cacheTotalStart = builder2.length
        builder2.append(AnalyticsUtils.formatSize(cacheTotal))
        builder2.setSpan(ForegroundColorSpan(Color.parseColor("#FF9DA9BD")), cacheTotalStart, builder2.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        bigView.setTextViewText(R.id.tv_data_usage, SpannedString(builder2))
        // The network bar scales the first value against 10485760: 5242880 gives 50, and any value
        // at or above 10485760 gives 100.
        bigView.setProgressBar(R.id.pb_wifi, 100, ((realUploadSpeed.toDouble() / 10485760L).coerceIn(0.0, 1.0) * 100).toInt(), false)
        // Only the first value is shown in the expanded view; the second appears only in the
        // collapsed one.
        bigView.setTextViewText(R.id.tv_wifi, AnalyticsUtils.formatSize(realUploadSpeed).plus("/s"))
        val connectivityManager2 = CleanApplication.application.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val netStatus2 = getNetTag(connectivityManager2)

        bigView.setTextViewText(R.id.tv_wifi_status, netStatus2)
        bigView.setTextViewText(R.id.tv_wifi_action, localizedContext.getString(R.string.text_battery))

        // Three pending intents, one per row, are built with the same notifyId but different
        // target activities and page ids. Each is attached to both views, so tapping a row leads
        // to the same screen whether the notification is collapsed or expanded.
        val intent = NotifyManager.buildPendingIntent(
            context = localizedContext,
            notifyId = notifyId,
            targetIntent = Intent(localizedContext, CleanActivity::class.java),
            pageId = "AIclean"
        )
        customView.setOnClickPendingIntent(R.id.bar_main_layout, intent)
        bigView.setOnClickPendingIntent(R.id.bar_main_layout, intent)
        // In the expanded view the tv_disk text also fires the first intent.
        bigView.setOnClickPendingIntent(R.id.tv_disk, intent)

        val intent2 = NotifyManager.buildPendingIntent(
            context = localizedContext,
            notifyId = notifyId,
            targetIntent = Intent(localizedContext, AppProcessActivity::class.java),
            pageId = "appprocess"
        )
        customView.setOnClickPendingIntent(R.id.bar_second_layout, intent2)
        bigView.setOnClickPendingIntent(R.id.bar_second_layout, intent2)
        bigView.setOnClickPendingIntent(R.id.tv_data, intent2)

        val intent3 = NotifyManager.buildPendingIntent(
            context = localizedContext,
            notifyId = notifyId,
            targetIntent = Intent(localizedContext, SpeedTestActivity::class.java),
            pageId = "SpeedTest"
        )
        customView.setOnClickPendingIntent(R.id.bar_third_layout, intent3)
        bigView.setOnClickPendingIntent(R.id.bar_third_layout, intent3)
        bigView.setOnClickPendingIntent(R.id.tv_wifi_action, intent3)

        // Here createBuilder is the extension called on this factory itself, unlike the simple
        // branch, which calls it on CleanWidgetUpdater.
        return createBuilder(localizedContext, channelCompat)
            .apply {
                setGroup("Resident")
                setOngoing(true)
                // Ongoing plus group summary keeps the notification from being swiped away and
                // makes it the head of the "Resident" group.
                setGroupSummary(true)
                setStyle(NotificationCompat.DecoratedCustomViewStyle())
                setCategory(NotificationCompat.CATEGORY_RECOMMENDATION)
                setSmallIcon(R.drawable.ic_trans_push_barricon)
                setColor(ContextCompat.getColor(localizedContext, R.color.notification_bg_color_01))
                setCustomContentView(customView)
                setCustomBigContentView(bigView)
                setDeleteIntent(
                    DeleteIntents.createDeleteIntent(
                        context = localizedContext,
                        notifyId = notifyId
                    )
                )

                val manufacturer = Build.MANUFACTURER.lowercase(Locale.ROOT)
                // Except on the matched manufacturer, the heads-up view reuses the same customView
                // object as the collapsed view.
                if (!manufacturer.contains("xiaomi")) {
                    // 非xiaomi机型设置HeadsUp视图
                    setCustomHeadsUpContentView(customView)
                }
            }.build()
    }


    /**
     * Returns "WiFi" when the active network has a Wi-Fi transport, otherwise "Mobile" for
     * cellular, otherwise "Unknown". A missing active network or missing capabilities also gives
     * "Unknown". Wi-Fi is checked first, so a network with both transports reports "WiFi". Reading
     * activeNetwork needs the ACCESS_NETWORK_STATE permission.
     */
    private fun getNetTag(connectivityManager: ConnectivityManager): String =
        with(connectivityManager) {
            val activeNetwork = activeNetwork
            var status: String
            if (null != activeNetwork) {
                val networkCapabilities = getNetworkCapabilities(activeNetwork)
                if (null != networkCapabilities) {
                    status = when {
                        networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> "WiFi" // Wi-Fi
                        networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> "Mobile" // 移动数据
                        else -> "Unknown" // 其他
                    }
                } else {
                    status = "Unknown"
                }
            } else {
                status = "Unknown"
            }
            status
        }

}

/** The numbers the resident notification is drawn from are the factory's own fields. */
typealias WidgetModel = ResidentNotificationFactory
