package ads2

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.lifecycle.LifecycleOwner
import app.ads.AdEventHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/**
 * Loads the native placement [source] and hands the best ad whose unit type is one of [tags] to
 * [adEntity]. Nothing loads while [showHandle] is false.
 */
suspend fun AdLoadEffect(
    showHandle: Boolean,
    lifecycleOwner: LifecycleOwner,
    activity: Activity,
    loading: MutableState<Boolean>,
    tags: List<String>,
    adEntity: MutableState<AdEntity?>,
    source: String,
) {
    if (!showHandle) return
    val manager = AdEventHandler.instance
    manager.initJob.join()
    manager.loadAds(activity) { request -> request.placements = listOf(source) }.join()
    adEntity.value = manager.getPlacement(activity, source, tags).loadFirstCall().getAd()
    loading.value = false
}

/**
 * Places [ad] in [container] once per ad: the flag is remembered per ad and set by the first call.
 */
fun AdUpdate(
    ad: AdEntity?,
    refreshFlag: MutableStateFlow<Boolean>,
    scope: CoroutineScope,
    source: String,
    size: AdCallback,
    view: View,
    callbackState: State<Any?>,
    container: FrameLayout,
) {
    if (ad == null || !refreshFlag.compareAndSet(false, true)) return
    scope.launch { AdContainerRefreshJob(container, ad, source, size, view, callbackState).run() }
}
