package cleanservice

import android.content.Context
import android.content.MutableContextWrapper
import android.os.Bundle
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.work.A_2
import app.analytics2.AnalyticsUtils
import app.analytics2.WebViewPool
import app.cache.AppInfo as CacheAppInfo
import app.clean.check.PermissionUtils
import app.clean.coroutine.UnknownResultException
import app.dashboard.DashboardComposables
import app.language.LanguageManager
import ads2.AdContext
import com.google.firebase.messaging.RemoteMessage
import com.norroro.clean.SplashActivity
import com.norroro.clean.ui.activity.AboutUsActivity
import com.norroro.clean.ui.activity.AppsActivity
import com.norroro.clean.ui.activity.SpeedTestActivity
import com.norroro.clean.ui.activity.WebViewActivity
import com.norroro.clean.ui.activity.notify.CleanerPermissionActivity
import kotlin.jvm.internal.C_2
import l0.G_2
import n0.d_2 as DrawScope
import k0.d_2 as OffsetBox
import k0.c_2
import D0.Z_2
import memory.MemoryStats
import memory.MemoryHolder
import w5.n_2
import S.H_2
import d5.a_2
import d5.f_2

/**
 * kind picks the branch. receiver must be the type that branch casts to, or the call throws
 * ClassCastException.
 */
internal class DispatchingFunction(private val receiver: Any?, private val kind: Int) : Function1<Any?, Any?> {
    /**
     * Most branches fill the given Bundle and return Unit. Branches 3, 4, 5, 7 and 13 to 15 return
     * a value.
     */
    override fun invoke(p1: Any?): Any? = when (kind) {
        0 -> {
            val bundle = p1 as Bundle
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
            val appsList5 = appList.value as kotlin.collections.List<*>
            // A Long total avoids overflow across many large apps. Example: sizes 1000 and 500
            // give 1500, then formatted as text.
            var sum = 0L
            for(it in appsList5)
                sum += (it as CacheAppInfo).totalSize
            bundle.putString("scanning_result", AnalyticsUtils.formatSize(sum))
            Unit
        }
        3 -> {
            val un = p1 as H_2
            Z_2(receiver as MemoryHolder, 5)
        }
        4 -> {
            p1 as X0.b_2
            val bounds = receiver as OffsetBox
            val left = bounds.a
            val top = bounds.b
            // 以区域左上角和顶部中点为基准计算偏移
            X0.h_2(
                A_2.a(
                    r5.a_2.J(c_2.d(DashboardComposables.o(left, top))) - 58,
                    r5.a_2.J(c_2.e(DashboardComposables.o(bounds.c() / 2.0f + left, top))) - 80
                )
            )
        }
        5 -> {
            p1 as X0.b_2
            X0.h_2(A_2.a((receiver as Number).toInt(), 0))
        }
        6 -> {
            (receiver as SpeedTestActivity).serverLocation.value = p1 as String
            Unit
        }
        7 -> {
            val context = p1 as Context
            val wvs = WebViewActivity.defaultValue
            val pool = WebViewPool.pool
            (if(pool.isEmpty()) WebView(context) else {
                val wrapper = (pool.pop()) as WebView
                val baseContext = (wrapper.context) as MutableContextWrapper
                baseContext.setBaseContext(context)
                wrapper
            }).apply {
                // -1 is MATCH_PARENT for both width and height.
                layoutParams = ViewGroup.LayoutParams(-1, -1)
                settings.javaScriptEnabled = true
                webViewClient = WebViewClient()
                val stringExtra =(receiver as WebViewActivity).intent.getStringExtra("urlPath")
                // If the intent has no urlPath extra, a fixed default page is loaded.
                loadUrl(stringExtra ?: "https://privacy.example/policy")
            }
        }
        8 -> {
            // The Boolean is only cast. receiver runs for either value.
            p1 as Boolean
            (receiver as Function0<Unit>).invoke()
            Unit
        }
        9 ->
        {
            val bundle = p1 as Bundle
            bundle.putString("from", "guide")
            // The result is "pass" when notification listener access is enabled, otherwise
            // "refuse".
            bundle.putString("result_type", if (PermissionUtils.isNotificationListenerEnabled(receiver as CleanerPermissionActivity)) "pass" else "refuse")
        }
        10 -> {
            (receiver as C5.h_2).m(p1)
            Unit
        }
        11 -> {
            (p1 as DrawScope).let{scope ->
                DrawScope.X(scope, receiver as G_2,0L, 0L,0.0f,null, 62)
            }
            Unit
        }
        12 -> {
            val bundle = p1 as Bundle
            bundle.putString("click_type", "appprocess")
            val memoryStats = (receiver as MemoryStats)
            // Example: c of 3 and a of 4 gives 75, which is above 70, so "yes". Exactly 70 gives
            // "no".
            val memPercent = memoryStats.c * 100 / memoryStats.a
            bundle.putString("label_remind", if (memPercent > 70L) "yes" else "no")
        }
        // The identity check prints a placeholder for a collection that contains itself, instead
        // of recursing.
        13->
            (p1 === (receiver as a_2<*>)).let { markerSelection ->
                if (markerSelection) "(this Collection)" else p1.toString()
            }
        // Keys or values that are the map itself print as a placeholder, which avoids endless
        // recursion.
        14->
            (p1 as Map.Entry<*, *>).let { entry ->
                ((receiver as f_2<*, *>)).let { parentMap ->
                    StringBuilder()
                        .append(if (entry.key === parentMap) "(this Map)" else entry.key.toString())
                        .append('=')
                        .append(if (entry.value === parentMap) "(this Map)" else entry.value.toString())
                        .toString()
                }
            }
        15 -> {
            val projection = p1 as n_2
            receiver as C_2
            val variance = projection.a
            // A null variance is a star projection.
            if (variance == null) {
                "*"
            } else {
                val type = projection.b
                val text = type?.d(true) ?: type.toString()
                // Ordinals map to plain, "in" and "out". Any other ordinal throws.
                when (kotlin.jvm.internal.B_2.`$SwitchMap$w5$o_2`[variance.ordinal]) {
                    1 -> text
                    2 -> "in " + text
                    3 -> "out " + text
                    else -> throw UnknownResultException()
                }
            }
        }
        16 -> {
            val bundle = p1 as Bundle
            val splashActivity = receiver as SplashActivity
            bundle.putString("click_type", "GO")
            val languageManager = LanguageManager.supportedLanguages
            // "from" records the language code of the locale found for this activity.
            bundle.putString("from",LanguageManager.findLocale(splashActivity).language)
        }
        else -> {
            (p1 as Bundle).apply {
                // Every kind not listed above lands here and needs an AdContext receiver.
                val rec = receiver as AdContext
                putString("apply_source", rec.adId.applySource)
                putString("function_type", rec.adId.functionType)
            }
            Unit
        }
    }
}
