/*
 * Animates the float to 1.0 over 20,000 ms at a constant rate, and suspends the caller until the
 * animation finishes or is cancelled.
 */
package app.clean.task

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween
import kotlinx.coroutines.CoroutineScope

internal class FloatEmitTask(private val floatState: Animatable<Float, *>) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val spec = tween<Float>(20000, easing = LinearEasing)
        floatState.animateTo(1.0f, spec)
    }
}
