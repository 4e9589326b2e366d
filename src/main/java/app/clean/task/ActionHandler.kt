/*
 * Dispatches on an integer kind to one of several UI callbacks, casting the argument, the stored
 * target and the optional payload to the types that branch expects. The branches handle an
 * app-details click that also opens a transparent guide screen, and fill lazy lists for apps,
 * cleaner items and languages. Others add analytics fields to a bundle, accept text input of at
 * most 500 characters, and open a web page for a tapped annotation. A kind paired with the wrong
 * argument, target or payload types fails with a ClassCastException at the first mismatched cast.
 */
package app.clean.task

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.text.AnnotatedString
import app.adjust.AnalyticsEventLogger
import app.analytics2.AnalyticsUtils
import app.cache.AppInfo
import app.clean.check.PermissionUtils
import app.clean.check.ShowToastAction
import app.clean.tabs.EventBundleFiller
import app.language.LanguageManager
import app.scaffold.ScaffoldSlot
import app.startup.Analytics
import app.startup.LanguageFlagItem
import com.norroro.clean.ui.activity.AppProcessActivity
import com.norroro.clean.ui.activity.MediaActivity
import com.norroro.clean.ui.activity.TransparentActivity
import com.norroro.clean.ui.activity.WebViewActivity
import com.norroro.clean.ui.activity.notify.CleanerActivity
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * kind selects the branch in invoke, and every branch returns Unit.
 */
class ActionHandler(private val kind: Int, private val target: Any, private val payload: Any?) : (Any?) -> Any {
    override fun invoke(p1: Any?): Any {
        when (kind) {
            0 -> {
                val it = p1 as AppInfo
                AnalyticsUtils.logEvent(AnalyticsUtils.analyticsInstance, "function_scan_end_click", AnalyticsEventLogger(10), 2)
                val actRef = target as AppProcessActivity
                val appInfo = payload as AppInfo
                // Opens the system details screen for the payload's package, then starts
                // TransparentActivity with guide_type 0 so it is launched after the details
                // screen.
                PermissionUtils.openAppDetails(actRef, appInfo.packageName)
                val transIntent = Intent(actRef, TransparentActivity::class.java)
                transIntent.putExtra("guide_type", 0)
                actRef.startActivity(transIntent)
                Analytics.prepareExternalLaunch()
                actRef.flagState.value = true
                return Unit
            }
            1 -> {
                val scope = p1 as LazyListScope
                val actRef = target as AppProcessActivity
                val list = actRef.appInfoList
                val size = list.size
                // Passed as the contentType argument of items, with null as the key, so items are
                // identified by index position.
                val itemIder = ListIndexValidator(list, 1)
                val contentFn = ListItemContent(list, payload as MutableIntState, 1)
                // The count is read from the list when this branch runs.
                scope.items(size, null, itemIder) { contentFn(this, it) }
                return Unit
            }
            2 -> {
                val p = p1 as Bundle
                val actRef = target as MediaActivity
                // Lowercased with Locale.ROOT so the value does not depend on the device language;
                // for example, a Turkish locale would change how "I" is lowercased.
                p.putString("function_type", actRef.query.lowercase(Locale.ROOT))
                // The payload may be null, in which case click_type is stored as a null string.
                p.putString("click_type", payload as String?)
                return Unit
            }
            3 -> {
                val scope = p1 as LazyListScope
                val actRef = target as State<*>
                val list = actRef.value as List<*>
                val itemIder = ListIndexValidator(list, 2)
                val size = list.size
                val keyFn = AnalyticsLambda(29)
                // Unlike the app and language lists, this list passes a key function, built from
                // the list itself.
                val itemIdFn = ScaffoldSlot(21, keyFn, list)
                val contentFn = ListItemContent(list, payload as CleanerActivity, 3)
                scope.items(size, itemIdFn, itemIder) { contentFn(this, it) }
                return Unit
            }
            4 -> {
                val text = p1 as String
                // Input longer than 500 characters is rejected: the state keeps its previous text
                // and a toast action runs instead, so 500 characters are accepted and 501 are not.
                if (text.length > 500) {
                    val ctxRef = target as Context
                    // Launched on a newly created scope bound to the main dispatcher, because the
                    // toast action must run on the UI thread.
                    CoroutineScope(Dispatchers.Main).launch(block = ShowToastAction(ctxRef, null) as suspend CoroutineScope.() -> Unit)
                } else {
                    (payload as MutableState<String>).value = text
                }
                return Unit
            }
            5 -> {
                val pos = p1 as Int
                val actRef = target as AnnotatedString
                // A zero-width query at the tapped offset returns each annotation whose range
                // contains that offset.
                val annotations = actRef.getStringAnnotations(pos, pos)
                // link annotations whose range covers the tapped offset
                val filtered = if (annotations != null) {
                    val output = ArrayList<AnnotatedString.Range<String>>(annotations.size)
                    for (element in annotations) {
                        val item = element as AnnotatedString.Range<String>
                        // Only ranges whose item is a String are kept.
                        val isMatch = item.item is String
                        if (isMatch) output.add(item)
                    }
                    output
                } else {
                    emptyList<AnnotatedString.Range<String>>()
                }
                // Every matching range is handled, so overlapping tags at one offset can open more
                // than one page.
                for (range in filtered) {
                    val identifier = range.tag
                    // Both known tags log the same event name and differ only in the bundle filler
                    // (25 or 26); any other tag is ignored.
                    val isPrivacy = identifier == "privacy_policy"
                    val analytics = AnalyticsUtils.analyticsInstance
                    // payload is cast inside the loop, so it is only checked when at least one
                    // annotation matches.
                    val contextRef = payload as Context
                    if (isPrivacy) {
                        AnalyticsUtils.logEvent(analytics, "start_privacy_click", EventBundleFiller(25)::invoke, 2)
                        val intent = Intent(contextRef, WebViewActivity::class.java)
                        intent.putExtra("urlPath", "https://app.example/privacy")
                        contextRef.startActivity(intent)
                    } else if (identifier == "terms_of_service") {
                        AnalyticsUtils.logEvent(analytics, "start_privacy_click", EventBundleFiller(26)::invoke, 2)
                        val intent2 = Intent(contextRef, WebViewActivity::class.java)
                        intent2.putExtra("urlPath", "https://app.example/terms")
                        contextRef.startActivity(intent2)
                    }
                }
                return Unit
            }
            else -> {
                val scope = p1 as LazyListScope
                // Reads the current language list from LanguageManager rather than from target or
                // payload.
                val languages = LanguageManager.currentFirstLanguages
                val size = languages.size
                val itemIder = ListIndexValidator(languages, 6)
                // The item content gets its own ArrayList copy of the languages, while the count
                // and contentType use the shared list.
                val contentFn = LanguageFlagItem(ArrayList(languages), target as Context, payload as MutableState<Locale>)
                scope.items(size, null, itemIder) { contentFn(this, it) }
                return Unit
            }
        }
    }
}
