/*
 * Gathers static helpers for Compose and Java callers: reading a string resource, building a
 * pending intent, wrapping a modifier with a click handler, drawing ring and bar progress bitmaps,
 * turning an ad mediation adapter class name into a short network label, and scheduling one
 * periodic background job. The helpers keep no state of their own; each works from its arguments,
 * and the scheduler also reads ConfigManager.config and the startup readiness check. A
 * schedulePeriodicWork call made before the first page is ready is dropped rather than deferred,
 * so scheduling needs a call after that point.
 */
package app.util

import android.app.PendingIntent
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import app.clean.check.ComposedModifierFactory
import app.notify.NotificationItem
import app.shared.SharedHelpers
import com.google.android.gms.ads.ResponseInfo
import androidx.work.Constraints
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import app.adjust.ConfigManager
import com.norroro.clean.worker.PureWorkManager
import java.util.concurrent.TimeUnit
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration

abstract class AppUtils {

    companion object {
        @JvmStatic
        @Composable
        fun getStringResource(id: Int): String {
            // Reading the configuration makes the text follow a locale change.
            LocalConfiguration.current
            // The context comes from the composition, so the string is resolved with that
            // context's resources and current locale.
            val context = LocalContext.current
            return context.getResources().getString(id)
        }

        @JvmStatic
        fun createPendingIntent(
            notificationItem: NotificationItem?,
            context: Context,
            requestCode: Int,
            from: String?
        ): PendingIntent {
            // Pure delegation: the nullable item and from values are passed on unchanged, and any
            // null handling happens in SharedHelpers.
            return SharedHelpers.buildPendingIntent(notificationItem, context, requestCode, from)
        }

        @JvmStatic
        fun clickable(modifier: Modifier, onClick: () -> Unit): Modifier {
            // composed builds the modifier at composition time for each place it is used. The
            // factory gets onClick and 0, and the only difference from clickableWithoutIndication
            // is that this flag is 0 rather than 1.
            return modifier.composed {
                ComposedModifierFactory(
                    onClick,
                    0
                )(this)
            }
        }

        @JvmStatic
        fun clickableWithoutIndication(modifier: Modifier, onClick: () -> Unit): Modifier {
            return modifier.composed {
                ComposedModifierFactory(
                    onClick,
                    1
                )(this)
            }
        }

        @JvmStatic
        fun createProgressRingBitmap(size: Int, trackColor: Int, strokeWidth: Float, progress: Float, progressColor: Int): Bitmap {
            // The bitmap is square and size by size, so size must be positive or createBitmap
            // throws.
            val bitmapTmp = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmapTmp)
            // Clearing every pixel to transparent leaves only the track and arc visible.
            canvas.drawColor(0, PorterDuff.Mode.CLEAR)
            val paint = Paint()
            paint.setColor(trackColor)
            paint.setStrokeWidth(strokeWidth)
            paint.setStrokeCap(Paint.Cap.ROUND)
            paint.setStyle(Paint.Style.STROKE)
            val centerX: Float = bitmapTmp.getWidth().toFloat() / 2.0f
            val centerY: Float = bitmapTmp.getHeight().toFloat() / 2.0f
            // The radius is reduced by half the stroke so the stroke stays inside the bitmap: with
            // size 100 and stroke 10, the center is 50, the radius 45, and the stroke spans 40 to
            // 50 from the center.
            canvas.drawCircle(
                centerX,
                centerY,
                java.lang.Math.min(centerX, centerY) - (strokeWidth / 2.0f),
                paint
            )
            paint.setColor(progressColor)
            // The arc bounds are inset by half the stroke, 5 to 95 in that example, so the arc
            // lies over the track circle. It starts at 270 degrees, the top, and sweeps clockwise:
            // progress 0.25 gives 90 degrees, from the top to the right side.
            canvas.drawArc(
                strokeWidth / 2.0f,
                strokeWidth / 2.0f,
                (size - strokeWidth / 2.0f).toFloat(),
                (size - strokeWidth / 2.0f).toFloat(),
                270.0f,
                progress * 360.0f,
                false,
                paint
            )
            return bitmapTmp
        }

        @JvmStatic
        fun createProgressBitmap(width: Int, backgroundColor: Int, height: Float, progress: Float, progressColor: Int): Bitmap {
            // A horizontal bar with fully rounded ends: the track fills the bitmap and the
            // progress part covers the first progress * width pixels (progress is read as 0..1).
            val heightPx = java.lang.Math.max(1, java.lang.Math.round(height))
            val bitmap = Bitmap.createBitmap(java.lang.Math.max(1, width), heightPx, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)
            val paint = Paint(Paint.ANTI_ALIAS_FLAG)
            paint.setStyle(Paint.Style.FILL)
            val radius = heightPx / 2.0f
            paint.setColor(backgroundColor)
            canvas.drawRoundRect(0.0f, 0.0f, bitmap.getWidth().toFloat(), heightPx.toFloat(), radius, radius, paint)
            // Clamping keeps the bar inside the bitmap: width 200 with progress 0.4 gives 80 px,
            // and 1.7 gives 200.
            val progressWidth = bitmap.getWidth() * progress.coerceIn(0.0f, 1.0f)
            // Zero or negative progress draws only the track.
            if (progressWidth > 0.0f) {
                paint.setColor(progressColor)
                canvas.drawRoundRect(0.0f, 0.0f, progressWidth, heightPx.toFloat(), radius, radius, paint)
            }
            return bitmap
        }

        @JvmStatic
        fun getMediationAdapterName(responseInfo: ResponseInfo?): String {
            val mediationAdapterClassName: String? =
                if (responseInfo != null) responseInfo.mediationAdapterClassName else null
            // A null response, a null name or a blank name all give an empty label.
            if (mediationAdapterClassName == null || mediationAdapterClassName.isBlank()) {
                return ""
            }
            // The checks run in this order and the first match wins, case-sensitively, so a name
            // containing both pangle and unity returns pangle.
            if (mediationAdapterClassName.contains("AdMobAdapter", false)) {
                return "admob"
            }
            if (mediationAdapterClassName.contains("adcolony", false)) {
                return "adcolony"
            }
            if (mediationAdapterClassName.contains("chartboost", false)) {
                return "chartboost"
            }
            if (mediationAdapterClassName.contains("inmobi", false)) {
                return "inmobi"
            }
            if (mediationAdapterClassName.contains("ironsource", false)) {
                return "ironsource"
            }
            if (mediationAdapterClassName.contains("pangle", false)) {
                return "pangle"
            }
            if (mediationAdapterClassName.contains("unity", false)) {
                return "unity"
            }
            if (mediationAdapterClassName.contains("vungle", false)) {
                return "vungle"
            }
            // A name that matches none of the patterns is returned unchanged as the full class
            // name.
            return if (mediationAdapterClassName.contains(".mtg", false)) "mintegral" else mediationAdapterClassName
        }

        @JvmStatic
        fun schedulePeriodicWork(context: Context) {
            if (!app.startup.AppHelper.isFirstPageReady()) {
                return
            }
            val config = ConfigManager.config
            // workTime is read in minutes, and a missing config or a missing value falls back to
            // one hour.
            val intervalMinutes = config?.workTime
            val interval: Duration = if (intervalMinutes != null) {
                intervalMinutes.toDuration(DurationUnit.MINUTES)
            } else {
                1.toDuration(DurationUnit.HOURS)
            }
            val minimumInterval: Duration = 15.toDuration(DurationUnit.MINUTES)
            // Intervals below 15 minutes are raised to 15: a workTime of 5 gives 900000 ms, while
            // 30 gives 1800000 ms.
            val repeatInterval: Long =
                (if (interval.compareTo(minimumInterval) < 0) minimumInterval else interval).inWholeMilliseconds
            val unit = TimeUnit.MILLISECONDS
            // PeriodicWorkRequest.Builder raises the interval to at least 900000 ms (15 minutes) and
            // the flex, which starts at the interval, to at least 300000 ms, logging each change.
            val request = PeriodicWorkRequestBuilder<PureWorkManager>(repeatInterval, unit)
                .setConstraints(Constraints(NetworkType.CONNECTED))
                .build()
            // One unique periodic work named "PureWorkManager"; one already scheduled is kept.
            WorkManager.getInstance(context)
                .enqueueUniquePeriodicWork("PureWorkManager", ExistingPeriodicWorkPolicy.KEEP, request)
        }
    }
}
