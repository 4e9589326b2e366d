package ads

import android.app.Activity
import app.ui.LayoutUtils
import kotlinx.coroutines.CoroutineScope
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.jvm.internal.Ref

/**
 * The coroutine that shows [ad] full screen and reports the outcome to [onResult] exactly once:
 * true when the ad was shown and then dismissed, false when it could not be shown (that failure
 * is logged).
 */
fun ShowAdTask(
    timeout: Long?,
    type: String?,
    isDone: AtomicBoolean,
    isShown: AtomicBoolean,
    adRef: Ref.ObjectRef<Any?>,
    activity: Activity,
    ad: AdHolder,
    onResult: (Boolean) -> Unit,
): suspend CoroutineScope.() -> Unit = {
    adRef.element = ad
    // The dismiss callback of the ad ends the show; isDone keeps a late second report out.
    ad.adContainer = {
        if (!isDone.getAndSet(true)) onResult(true)
    }
    val shown = ad.displayAd(activity)
    isShown.set(shown)
    if (!shown && !isDone.getAndSet(true)) {
        LayoutUtils.reportAdShowFail(type, ad)
        onResult(false)
    }
}
