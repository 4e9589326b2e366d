/*
 * Routes a two-argument call by type. Types 0 to 4, and any value other than 5 or 6, treat param1
 * as a Composer, draw one section, ignore param2 and return Unit. Types 5 and 6 act as fold steps
 * over CoroutineContext elements.
 */
package app.clean.check

import androidx.compose.runtime.Composer
import app.cards.CpuCard
import app.cards.DeviceCard
import app.cards.DisplayCard
import app.cards.StorageCard
import app.settings.showSettingsSection
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

class DispatchFunction(
    val type: Int
) : Function2<Any?, Any?, Any?> {

    /**
     * The first argument is ignored and only type is kept.
     */
    constructor(ignored: Int, type: Int) : this(type)

    override fun invoke(param1: Any?, param2: Any?): Any {
        when (type) {
            0 -> {
                val composer = param1 as Composer
                StorageCard(composer, S.d_2.X(1))
                return Unit
            }

            1 -> {
                val composer = param1 as Composer
                CpuCard(composer, S.d_2.X(1))
                return Unit
            }

            2 -> {
                val composer = param1 as Composer
                DisplayCard(composer, S.d_2.X(1))
                return Unit
            }

            3 -> {
                val composer = param1 as Composer
                // DeviceCard is the only section given S.d_2.X(7); every other section gets
                // S.d_2.X(1).
                DeviceCard(composer, S.d_2.X(7))
                return Unit
            }

            4 -> {
                val composer = param1 as Composer
                showSettingsSection(composer, S.d_2.X(1))
                return Unit
            }

            5 -> {
                // This builds a comma-separated string as a fold accumulator. Starting from an
                // empty string, element A gives "A", then element B gives "A, B".
                val acc = param1 as String
                val element = param2 as CoroutineContext.Element
                return if (acc.length == 0) element.toString() else "$acc, $element"
            }

            6 -> {
                // Any entry in acc with the element's key is removed first, so the new element
                // replaces it. If nothing else remains, the element alone is returned.
                val acc = param1 as CoroutineContext
                val element = param2 as CoroutineContext.Element
                val remaining = acc.minusKey(element.key)
                if (remaining === EmptyCoroutineContext) {
                    return element
                } else {
                    // Keep the continuation interceptor as the outermost element
                    val interceptor =
                        remaining[ContinuationInterceptor.Key]
                    if (interceptor == null) {
                        return g5.c_2(element, remaining)
                    } else {
                        // When an interceptor exists it is taken out and passed first to g5.c_2,
                        // with the element and any remaining entries combined inside. If only the
                        // interceptor remained, it is paired with the element directly.
                        val aggregated = remaining.minusKey(ContinuationInterceptor.Key)
                        return if (aggregated === EmptyCoroutineContext) g5.c_2(
                            interceptor,
                            element
                        ) else g5.c_2(
                            interceptor,
                            g5.c_2(element, aggregated)
                        )
                    }
                }
            }

            else -> {
                val composer = param1 as Composer
                com.facebook.appevents.g_2.b(composer, S.d_2.X(1))
                return Unit
            }
        }
    }
}
