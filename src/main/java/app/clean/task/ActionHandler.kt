package app.clean.task

import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.adjust.AnalyticsEventLogger
import app.analytics2.AnalyticsUtils
import app.cache.AppInfo
import app.clean.check.PermissionUtils
import app.clean.check.ShowToastAction
import app.clean.tabs.EventBundleFiller
import app.language.LanguageManager
import app.layout.IndexedContentType
import app.scaffold.ScaffoldSlot
import app.startup.Analytics
import app.startup.LanguageFlagItem
import com.norroro.clean.ui.activity.AppProcessActivity
import com.norroro.clean.ui.activity.MediaActivity
import com.norroro.clean.ui.activity.TransparentActivity
import com.norroro.clean.ui.activity.WebViewActivity
import com.norroro.clean.ui.activity.notify.CleanerActivity
import java.util.Locale

/**
 * Each kind picks a branch and fixes the runtime types of target, payload and p1. A pairing that
 * doesn't match fails with ClassCastException at the cast.
 */
class ActionHandler(private val kind: Int, private val target: Any, private val payload: Any?) : (Any?) -> Any {
    override fun invoke(p1: Any?): Any {
        when (kind) {
            0 -> {
                val it = p1 as AppInfo
                AnalyticsUtils.logEvent(AnalyticsUtils.analyticsInstance, "function_scan_end_click", AnalyticsEventLogger(10), 2)
                val actRef = target as AppProcessActivity
                val appInfo = payload as AppInfo
                PermissionUtils.openAppDetails(actRef, appInfo.packageName)
                val transIntent = Intent(actRef, TransparentActivity::class.java)
                transIntent.putExtra("guide_type", 0)
                actRef.startActivity(transIntent)
                Analytics.prepareExternalLaunch()
                // AppProcessLoader shows the interstitial only while this flag is true, then
                // resets it to false.
                actRef.pendingInterstitial.value = true
                return Unit
            }
            1 -> {
                val scope = p1 as D.j
                val actRef = target as AppProcessActivity
                val list = actRef.rowItems()
                val size = list.size
                val itemIder = ListContentType(list, 1)
                val contentFn = a0.a_2(-1091073711, ListItemContent(list, payload as S.d0_2, 1), true)
                scope.l0(size, null, itemIder, contentFn)
                return Unit
            }
            2 -> {
                val p = p1 as Bundle
                val actRef = target as MediaActivity
                // Locale.ROOT keeps the logged value the same on every device locale, for example
                // under Turkish dotless-i rules.
                p.putString("function_type", actRef.query.lowercase(Locale.ROOT))
                // payload may be null; the key is then stored with a null value.
                p.putString("click_type", payload as String?)
                return Unit
            }
            3 -> {
                val scope = p1 as D.j
                val actRef = target as S.Z_2
                val list = actRef.value as List<*>
                val itemIder = ListContentType(list, 2)
                val size = list.size
                val keyFn = KeySelector(29)
                val itemIdFn = ScaffoldSlot(21, keyFn, list)
                val contentFn = a0.a_2(-632812321, ListItemContent(list, payload as CleanerActivity, 3), true)
                scope.l0(size, itemIdFn, itemIder, contentFn)
                return Unit
            }
            4 -> {
                val text = p1 as String
                // Text longer than 500 characters only shows a toast and is not stored; exactly
                // 500 is accepted.
                if (text.length > 500) {
                    val ctxRef = target as Context
                    A5.A_2.x(A5.A_2.c(F5.n_2.a), null, 0, ShowToastAction(ctxRef), 3)
                } else {
                    (payload as S.g0_2).value = text
                }
                return Unit
            }
            5 -> {
                val pos = p1 as Int
                val actRef = target as L0.f_2
                val annotations = actRef.d
                // link annotations whose range covers the tapped offset
                val filtered = if (annotations != null) {
                    val output = ArrayList<L0.d_2>(annotations.size)
                    for (element in annotations) {
                        val item = element as L0.d_2
                        // Only annotations whose tag is a String qualify; the tap offset is passed
                        // as the zero-length range pos..pos.
                        val isMatch = item.a is String && L0.g_2.c(pos, pos, item.b, item.c)
                        if (isMatch) output.add(item)
                    }
                    output
                } else {
                    emptyList<L0.d_2>()
                }
                // Only the two identifiers open a page; others are ignored. Both log
                // "start_privacy_click", told apart by the filler argument 25 or 26.
                for (range in filtered) {
                    val identifier = range.d
                    val isPrivacy = identifier == "privacy_policy"
                    val analytics = AnalyticsUtils.analyticsInstance
                    val contextRef = payload as Context
                    if (isPrivacy) {
                        AnalyticsUtils.logEvent(analytics, "start_privacy_click", EventBundleFiller(25), 2)
                        val intent = Intent(contextRef, WebViewActivity::class.java)
                        intent.putExtra("urlPath", "https://app.example/privacy")
                        contextRef.startActivity(intent)
                    } else if (identifier == "terms_of_service") {
                        AnalyticsUtils.logEvent(analytics, "start_privacy_click", EventBundleFiller(26), 2)
                        val intent2 = Intent(contextRef, WebViewActivity::class.java)
                        intent2.putExtra("urlPath", "https://app.example/terms")
                        contextRef.startActivity(intent2)
                    }
                }
                return Unit
            }
            else -> {
                // Reached for every kind outside 0..5, not only one value.
                val scope = p1 as D.j
                val languages = LanguageManager.currentFirstLanguages
                val size = languages.size
                val itemIder = IndexedContentType(6, languages)
                val contentFn = a0.a_2(-632812321, LanguageFlagItem(languages, target as Context, payload as S.Z_2), true)
                scope.l0(size, null, itemIder, contentFn)
                return Unit
            }
        }
    }
}
