/*
 * Packs many unrelated one-argument callbacks into one function object: the kind number fixed at
 * construction picks the branch, and the receiver supplies that branch's context, cast to the type
 * the branch expects. Most branches write string entries into the given Bundle; others set a value
 * holder, build an IntOffset, return a ready WebView, run a callback or draw a rect. A receiver or
 * argument of the wrong type throws ClassCastException at its cast.
 */
package cleanservice

import android.content.Context
import android.content.MutableContextWrapper
import android.os.Bundle
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import app.analytics2.AnalyticsUtils
import app.analytics2.WebViewPool
import app.cache.AppInfo
import app.clean.check.PermissionUtils
import app.language.LanguageManager
import ads2.AdContext
import com.google.firebase.messaging.RemoteMessage
import com.norroro.clean.SplashActivity
import com.norroro.clean.ui.activity.AboutUsActivity
import com.norroro.clean.ui.activity.AppsActivity
import com.norroro.clean.ui.activity.SpeedTestActivity
import com.norroro.clean.ui.activity.WebViewActivity
import com.norroro.clean.ui.activity.notify.CleanerPermissionActivity
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntOffset
import app.storage.MemoryStats

internal class DispatchingFunction(private val receiver: Any?, private val kind: Int) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? = when (kind) {
        0 -> {
            val bundle = p1 as Bundle
            // The priority is stored as its decimal text.
            val priority = (receiver as RemoteMessage).priority
            bundle.putString("priority", priority.toString())
            Unit
        }
        1 -> {
            (receiver as AboutUsActivity).titleText.value = p1 as String
            Unit
        }
        2 -> {
            val bundle = p1 as Bundle
            bundle.putString("function_type", "apps")
            val appsList = AppsActivity.INITIAL_VALUE
            val appsActivity = receiver as AppsActivity
            val appList = appsActivity.appList
            // Every element must be an AppInfo. Their totalSize values are summed, so sizes 100
            // and 250 give 350 before formatSize turns it into text.
            val appsList5 = appList.value as kotlin.collections.List<*>
            var sum = 0L
            for(it in appsList5)
                sum += (it as AppInfo).totalSize
            bundle.putString("scanning_result", AnalyticsUtils.formatSize(sum))
            Unit
        }
        5 -> {
            p1 as Density
            // The receiver number becomes x and y is always 0. The Density is not read. A receiver
            // of 12.7 truncates to 12.
            IntOffset((receiver as Number).toInt(), 0)
        }
        6 -> {
            (receiver as SpeedTestActivity).serverLocation.value = p1 as String
            Unit
        }
        7 -> {
            val context = p1 as Context
            // Pops and reuses a pooled WebView when the pool has one, and otherwise builds a new
            // view on the caller's context.
            val pool = WebViewPool.pool
            (if(pool.isEmpty()) WebView(context) else {
                val wrapper = (pool.pop()) as WebView
                // A pooled view must have been built on a MutableContextWrapper so its base
                // context can be switched to the caller's. Any other context type throws here.
                val baseContext = (wrapper.context) as MutableContextWrapper
                baseContext.setBaseContext(context)
                wrapper
            }).apply {
                // -1 is MATCH_PARENT for both width and height.
                layoutParams = ViewGroup.LayoutParams(-1, -1)
                settings.javaScriptEnabled = true
                webViewClient = WebViewClient()
                val stringExtra =(receiver as WebViewActivity).intent.getStringExtra("urlPath")
                // When the intent has no urlPath extra, a fixed policy URL is loaded instead.
                loadUrl(stringExtra ?: "https://privacy.example/policy")
            }
        }
        8 -> {
            // The Boolean is only checked by the cast. The receiver callback runs whatever its
            // value.
            p1 as Boolean
            (receiver as Function0<Unit>).invoke()
            Unit
        }
        9 ->
        {
            val bundle = p1 as Bundle
            bundle.putString("from", "guide")
            // Records pass or refuse depending on whether the notification listener is enabled for
            // this activity at call time.
            bundle.putString("result_type", if (PermissionUtils.isNotificationListenerEnabled(receiver as CleanerPermissionActivity)) "pass" else "refuse")
        }
        11 -> {
            (p1 as DrawScope).let{scope ->
                scope.drawRect(receiver as Brush)
            }
            Unit
        }
        12 -> {
            val bundle = p1 as Bundle
            bundle.putString("click_type", "appprocess")
            val memoryStats = (receiver as MemoryStats)
            // Example: used 3 of total 4 gives 75, which is above 70, so "yes". Exactly 70 gives
            // "no".
            val memPercent = memoryStats.used * 100 / memoryStats.total
            bundle.putString("label_remind", if (memPercent > 70L) "yes" else "no")
        }
        16 -> {
            val bundle = p1 as Bundle
            val splashActivity = receiver as SplashActivity
            bundle.putString("click_type", "GO")
            val languageManager = LanguageManager.supportedLanguages
            // The from value is the language code of the locale found for the splash activity.
            bundle.putString("from",LanguageManager.findLocale(splashActivity).language)
        }
        else -> {
            (p1 as Bundle).apply {
                // Fallback for every kind without its own branch, such as 3, 4 and 10. It expects
                // an AdContext and copies its ad id's apply source and function type.
                val rec = receiver as AdContext
                putString("apply_source", rec.adId.applySource)
                putString("function_type", rec.adId.functionType)
            }
            Unit
        }
    }
}
