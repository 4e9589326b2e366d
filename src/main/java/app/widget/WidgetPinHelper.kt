package app.widget

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context

// Asks the launcher to pin one of the app's widgets; false when the launcher can't pin widgets.
object WidgetPinHelper {
    fun requestPinWidget(context: Context, provider: Class<*>): Boolean {
        val manager = AppWidgetManager.getInstance(context)
        if (!manager.isRequestPinAppWidgetSupported) return false
        return manager.requestPinAppWidget(ComponentName(context, provider), null, null)
    }
}
