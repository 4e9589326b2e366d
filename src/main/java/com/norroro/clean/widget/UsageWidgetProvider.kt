package com.norroro.clean.widget

import android.appwidget.AppWidgetManager
import android.content.Context
import androidx.core.content.ContextCompat
import app.analytics2.AnalyticsUtils
import app.startup.AppHelper
import app.util2.updateWidget
import app.widget.WidgetProviderBase

class UsageWidgetProvider : WidgetProviderBase() {

    override fun onUpdate(
        context: Context,
        appWidgetManager: AppWidgetManager,
        appWidgetIds: IntArray,
    ) {
        super.onUpdate(context, appWidgetManager, appWidgetIds)
        //更新每一个appWidgetId:
        appWidgetIds.forEach { appWidgetId ->
            val ctx = ContextCompat.getContextForLanguage(context)
            updateWidget(ctx, appWidgetManager, appWidgetId)
        }
    }

    override fun onDisabled(context: Context) {
        super.onDisabled(context)
    }

    override fun onEnabled(context: Context) {
        super.onEnabled(context)
        try {
            // Sets the shared addWidget key. onDisabled here leaves it set.
            AppHelper.prefs.edit().putBoolean("addWidget", true).apply()
            AnalyticsUtils.analyticsInstance.logEvent("widgets_add_result") {
                channel()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
