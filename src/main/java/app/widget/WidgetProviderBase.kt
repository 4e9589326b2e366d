/*
 * Base widget provider whose five lifecycle callbacks each call AppHelper.saveAndApplyChannel with
 * "widget" before the framework's default handling. Subclasses inherit this behaviour. The
 * options-change callback is final, so it always runs; the others can be overridden, but an
 * override keeps the channel call only if it calls super.
 */
package app.widget

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.Context
import android.os.Bundle
import com.norroro.clean.CleanApplication

abstract class WidgetProviderBase : AppWidgetProvider() {
    final override fun onAppWidgetOptionsChanged(context: Context, appWidgetManager: AppWidgetManager, appWidgetId: Int, newOptions: Bundle?) {
        app.startup.AppHelper.saveAndApplyChannel("widget")
        super.onAppWidgetOptionsChanged(context, appWidgetManager, appWidgetId, newOptions)
    }

    override fun onDeleted(context: Context, appWidgetIds: IntArray) {
        app.startup.AppHelper.saveAndApplyChannel("widget")
        super.onDeleted(context, appWidgetIds)
    }

    override fun onDisabled(context: Context) {
        app.startup.AppHelper.saveAndApplyChannel("widget")
        super.onDisabled(context)
    }

    override fun onEnabled(context: Context) {
        app.startup.AppHelper.saveAndApplyChannel("widget")
        super.onEnabled(context)
    }

    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        app.startup.AppHelper.saveAndApplyChannel("widget")
        super.onUpdate(context, appWidgetManager, appWidgetIds)
    }
}
