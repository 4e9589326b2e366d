/*
 * Home-screen widget that shows the battery level, a charge or remaining-time text and a plug
 * flag, all read from BatteryWidgetUtils.current(). onUpdate builds one set of RemoteViews for
 * every placed instance of this provider and records the shown capacity in lastLevel. The
 * companion keeps process-wide state: a placeholder BatteryStatus seeded from two saved preference
 * values and exposed as Compose state. onEnabled and onDisabled keep the shared addWidget
 * preference in step with whether any widget of the package is placed, and they log the add event.
 */
package com.norroro.clean.widget

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.BatteryManager.BATTERY_STATUS_CHARGING
import androidx.compose.runtime.mutableStateOf
import androidx.core.content.ContextCompat
import app.analytics2.AnalyticsUtils
import android.os.Bundle
import app.clean.tabs.EventBundleFiller
import app.receiver2.BatteryEventReceiver
import app.startup.AppHelper
import app.battery.BatteryStatus
import app.battery.formatChargeTime
import app.battery.formatRemainingTime
import app.battery.isCharging
import r5.BatteryWidgetUtils
import app.widget.WidgetProviderBase
import java.util.concurrent.atomic.AtomicInteger

class BatteryWidgetProvider : WidgetProviderBase() {

    companion object {
        /**
         * Read once, when the companion is first loaded; later preference writes do not change
         * these values. The defaults are 150000 and 100000.
         */
        private val lastChargingDelta =
            AppHelper.prefs.getFloat("lastChargingUmp", 150000f).toDouble()
        private val lastConsumeDelta =
            AppHelper.prefs.getFloat("lastConsumeUmp", 100000f).toDouble()
        /**
         * Placeholder status until real data arrives: level 1 of scale 100, with present = false.
         */
        private val model = BatteryStatus(
            level = 1,
            scale = 100, // 100% 的最大值
            status = 1,
            health = 1,
            ump = 4386,
            temperature = 39f,
            technology = "Li-ion", // 锂离子电池
            chargePlug = "",
            plugged = 1,
            lastChargingDelta = lastChargingDelta,
            lastConsumeDelta = lastConsumeDelta,
            present = false
        )

        /**
         * Compose state seeded with the placeholder, so readers get a value before any battery
         * update.
         */
        val stateFlow = mutableStateOf(model)

        // 存储上一次的电量
        val lastLevel = AtomicInteger(-1)

        val sizeSpec = BatteryEventReceiver(1)

        /** The parameters of this provider's widgets_add_result (from "2"). */
        fun Bundle.channel() {
            EventBundleFiller(16).invoke(this)
        }
    }

    override fun onUpdate(
        context: Context,
        appWidgetManager: AppWidgetManager,
        appWidgetIds: IntArray,
    ) {
        super.onUpdate(context, appWidgetManager, appWidgetIds)
        // Any exception is only printed, and the widgets keep their previous views.
        try {


            // The local shadows the parameter. All ids of this provider are refreshed, not only
            // the appWidgetIds passed in.
            val appWidgetManager = AppWidgetManager.getInstance(context) //或者 appWidgetManager
            val thisWidget =
                ComponentName(AppHelper.application, BatteryWidgetProvider::class.java)
            val allWidgetIds = appWidgetManager.getAppWidgetIds(thisWidget)

            // Computed once and shared by every widget id. The charging branch gets the span
            // level - remaining, for example 80 - 30 = 50; the other branch gets remaining alone.
            val statusText =
                when (isCharging(BatteryWidgetUtils.current().status)) {
                    true -> formatChargeTime(
                        BatteryWidgetUtils.current().chargeUmps,
                        BatteryWidgetUtils.current().level - BatteryWidgetUtils.current().remaining
                    )

                    false -> formatRemainingTime(
                        BatteryWidgetUtils.current().consumeUmps,
                        BatteryWidgetUtils.current().remaining
                    )
                }

            // Localised view of the application context, used to build the RemoteViews in the
            // app's chosen language.
            val ctx = ContextCompat.getContextForLanguage(AppHelper.application)

            for (appWidgetId in allWidgetIds) {
                //构建RemoteViews
                val remoteViews = BatteryWidgetUtils.buildViews(
                    context = ctx,
                    level = BatteryWidgetUtils.current().capacity,
                    statusText = statusText,
                    charging = BatteryWidgetUtils.current().status == BATTERY_STATUS_CHARGING,
                    showFlag = BatteryWidgetUtils.current().plugged
                )
                //// Instruct the widget manager to update the widget
                appWidgetManager.updateAppWidget(appWidgetId, remoteViews)

                // Overwritten for each widget, so after the loop it holds the capacity of the last
                // widget updated.
                lastLevel.set(BatteryWidgetUtils.current().capacity)
            }


        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Called when the first instance of this provider is placed.
     */
    override fun onEnabled(context: Context) {
        super.onEnabled(context)
        try {
            // Same addWidget key that the other providers write. Here it is cleared again in
            // onDisabled, when no widget of this package remains placed.
            AppHelper.prefs.edit().putBoolean("addWidget", true).apply()
            AnalyticsUtils.analyticsInstance.logEvent("widgets_add_result") {
                channel()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onDisabled(context: Context) {
        super.onDisabled(context)
        try {
            val manager = AppWidgetManager.getInstance(context)
            // Scans every widget provider of this package and counts the package as placed while
            // any of them still has an id.
            val stillPlaced = manager.installedProviders
                .filter { it.provider.packageName == context.packageName }
                .any { manager.getAppWidgetIds(it.provider).isNotEmpty() }
            if (!stillPlaced) {
                AppHelper.prefs.edit().putBoolean("addWidget", false).apply()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        super.onReceive(context, intent)
        if (intent?.action == "com.example.appwidget.ACTION_WIDGET_CLICKED") {

        }

    }
}
