/*
 * Home-screen cleaning shortcut: each placed widget opens CleanActivity through SplashActivity
 * when tapped. onUpdate builds a click PendingIntent with a widget flag and a source extra, then
 * picks the layouts. On API 31 and later the launcher chooses a small or big layout by size; older
 * versions always get the small one. onEnabled sets the shared addWidget preference and logs the
 * add event.
 */
package com.norroro.clean.widget

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Build
import android.util.SizeF
import android.widget.RemoteViews
import androidx.core.content.ContextCompat
import app.analytics2.AnalyticsUtils
import app.clean.tabs.EventBundleFiller
import app.startup.AppHelper
import app.widget.WidgetProviderBase
import com.norroro.clean.R
import com.norroro.clean.SplashActivity
import com.norroro.clean.ui.activity.CleanActivity

class CleanAppWidgetProvider : WidgetProviderBase() {

    companion object {

        /**
         * FLAG_UPDATE_CURRENT replaces the extras of a matching PendingIntent. FLAG_IMMUTABLE is
         * needed because apps targeting API 31 and above must state mutability.
         */
        val defaultFlag =
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE

        /** The parameters of this provider's widgets_add_result (from "1"). */
        fun Bundle.channel() {
            EventBundleFiller(17).invoke(this)
        }
    }


    override fun onDeleted(context: Context, appWidgetIds: IntArray) {
        super.onDeleted(context, appWidgetIds)
    }

    override fun onUpdate(
        context: Context,
        appWidgetManager: AppWidgetManager,
        appWidgetIds: IntArray,
    ) {
        super.onUpdate(context, appWidgetManager, appWidgetIds)


        // Localised context, so the layouts use the app's chosen language.
        val ctx = ContextCompat.getContextForLanguage(context)
        //更新每一个appWidgetId:
        appWidgetIds.forEachIndexed { index, appWidgetId ->
            val click = "com.pureclean.ai.cleaner.AppWidget"
            // Extra key carrying 1, which marks the launch as coming from this provider.
            val fromKey = "com.pureclean.ai.cleaner.AppWidget.From"

            // The widget flag tells CleanActivity it was opened from the widget; redirectToSplash
            // wraps this intent so the launch goes through SplashActivity.
            val intent = Intent(ctx, CleanActivity::class.java).apply {
                putExtra("widget", true)
            }
            //PendingIntent.getActivity
            val pendingIntent = PendingIntent.getActivity(
                ctx, 0, SplashActivity.redirectToSplash(ctx, intent).apply {
                    action = click
                    putExtra(fromKey, 1)
                },
                defaultFlag
            )


            // On API 31 and above the launcher picks the largest size entry that fits the widget,
            // in dp. For example, a cell 50dp wide gets appwidget_small and one 60dp wide gets
            // appwidget_big. If no entry fits, it falls back to the smallest.
            val remoteViews = when (Build.VERSION.SDK_INT >= 31) {
                true -> RemoteViews(
                    mapOf(
                        SizeF(44f, 100f) to RemoteViews(
                            ctx.packageName,
                            R.layout.appwidget_small
                        ).apply { setOnClickPendingIntent(R.id.clean_root, pendingIntent) },
                        SizeF(56f, 100f) to RemoteViews(
                            ctx.packageName,
                            R.layout.appwidget_big
                        ).apply { setOnClickPendingIntent(R.id.clean_root, pendingIntent) }
                    )
                )

                // Before API 31 the size mapping is unavailable, so only the small layout is used.
                false -> RemoteViews(
                    ctx.packageName, //而context.packageName就是你的实际应用程序的包名（app origin name）。
                    R.layout.appwidget_small
                ).apply {
                    setOnClickPendingIntent(R.id.clean_root, pendingIntent)// 给小部件添加点击事件
                }
            }

            // 更新小部件
            appWidgetManager.updateAppWidget(appWidgetId, remoteViews)
        }
    }

    /**
     * Runs when the first widget of this provider is placed: it sets the shared flag, then logs
     * the add event with this provider's parameters.
     */
    override fun onEnabled(context: Context) {
        super.onEnabled(context)
        try {
            AppHelper.prefs.edit().putBoolean("addWidget", true).apply()
            AnalyticsUtils.analyticsInstance.logEvent("widgets_add_result") {
                channel()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


}
