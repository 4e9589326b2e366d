/*
 * A two-argument function that dispatches on kind. Kinds 0 to 4, 6 and 7 cast first and second to
 * the types their target expects, pass them with receiver cast to S.n_2 and a value from S.d_2.X,
 * and return Unit. The else branch fills a CoroutineContext array one element per call.
 */
package app.clean.task

import android.net.Uri
import app.analytics2.SettingOption
import app.bean.FileBean
import app.media.MediaBean
import app.clean.check.FloatAnimateCoroutine
import app.model.MenuItem
import app.state.ViewState
import app.widget.CardAction
import app.widget.CardInfo
import com.norroro.clean.ui.activity.notify.CleanerSettingActivity
import kotlin.coroutines.CoroutineContext
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class LambdaDispatcher(private val kind: Int, private val first: Any?, private val second: Any?) : (Any?, Any?) -> Any {
    // the Int in second place is not used
    constructor(first: Any?, ignored: Int, kind: Int, second: Any?) : this(kind, first, second)

    /**
     * Only the else branch reads value; every other handled kind reads receiver and ignores value.
     */
    override fun invoke(receiver: Any?, value: Any?): Any {
        when (kind) {
            0 -> {
                val changed = S.d_2.X(1)
                B3.g_2.d(first as C5.d_2, second as ViewState, receiver as S.n_2, changed)
                return Unit
            }
            1 -> {
                val changed = S.d_2.X(1)
                (first as CleanerSettingActivity).SettingItemView(second as SettingOption, receiver as S.n_2, changed)
                return Unit
            }
            2 -> {
                val changed = S.d_2.X(1)
                V5.b_2.G(first as FileBean, second as () -> Unit, receiver as S.n_2, changed)
                return Unit
            }
            3 -> {
                val changed = S.d_2.X(1)
                V5.b_2.L(first as MediaBean, second as () -> Unit, receiver as S.n_2, changed)
                return Unit
            }
            4 -> {
                val changed = S.d_2.X(1)
                V5.b_2.N(first as MenuItem, second as (MenuItem) -> Unit, receiver as S.n_2, changed)
                return Unit
            }
            // Kind 5, the notification row's drag, is app.clean.check.SwipeDragAction.
            6 -> {
                // This branch passes 49 to S.d_2.X, while the other forwarding kinds pass 1.
                val changed = S.d_2.X(49)
                com.facebook.internal.x_2.b(first as Uri, second as () -> Unit, receiver as S.n_2, changed)
                return Unit
            }
            7 -> {
                val changed = S.d_2.X(1)
                v3.i_2.h(first as CardInfo, second as CardAction, receiver as S.n_2, changed)
                return Unit
            }
            else -> {
                // stores each context element into the next free slot of the array
                val element = value as CoroutineContext.Element
                // The post-increment reads the slot and then advances the counter, so an IntRef
                // starting at 0 fills slots 0, 1 and 2 on three calls. A fourth call on a
                // three-slot array throws ArrayIndexOutOfBoundsException.
                val index = (second as Ref.IntRef).element++
                (first as Array<CoroutineContext>)[index] = element
                return Unit
            }
        }
    }
}
