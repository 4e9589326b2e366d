/*
 * Widget provider for the usage widget, which hands each placed id to the shared updateWidget
 * function with a localised context. Its companion exposes the click flags, the add-event
 * parameters and a pass-through to app.util2's progress-ring bitmap helper. onEnabled sets the
 * shared addWidget preference and logs the add event.
 */
package com.norroro.clean.widget

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.Context
import android.os.Bundle
import androidx.core.content.ContextCompat
import app.analytics2.AnalyticsUtils
import app.clean.tabs.EventBundleFiller
import app.startup.AppHelper
import app.util2.updateWidget
import app.widget.WidgetProviderBase

class UsageWidgetProvider : WidgetProviderBase() {

    companion object {
        /** The PendingIntent flags of this provider's clicks, as CleanAppWidgetProvider's. */
        val defaultFlag =
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE

        /** The parameters of this provider's widgets_add_result (from "3"). */
        fun Bundle.channel() {
            EventBundleFiller(18).invoke(this)
        }

        /** The usage widget's progress ring in the given colour (progress 0..1). */
        fun createProgressBitmap(context: Context, progress: Float, colorHex: String) =
            app.util2.createProgressBitmap(context, progress, colorHex)
    }

    override fun onUpdate(
        context: Context,
        appWidgetManager: AppWidgetManager,
        appWidgetIds: IntArray,
    ) {
        super.onUpdate(context, appWidgetManager, appWidgetIds)
        //更新每一个appWidgetId:
        appWidgetIds.forEach { appWidgetId ->
            val ctx = ContextCompat.getContextForLanguage(context)
            // Only the ids passed in are refreshed, unlike BatteryWidgetProvider, which refreshes
            // all placed ids.
            updateWidget(ctx, appWidgetManager, appWidgetId)
        }
    }

    override fun onDisabled(context: Context) {
        super.onDisabled(context)
    }

    override fun onEnabled(context: Context) {
        super.onEnabled(context)
        try {
            // Same shared key as the other providers; a later onDisabled here does not clear it.
            AppHelper.prefs.edit().putBoolean("addWidget", true).apply()
            AnalyticsUtils.analyticsInstance.logEvent("widgets_add_result") {
                channel()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
