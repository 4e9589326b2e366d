/*
 * Animates the shared Animatable linearly to 1 over ten seconds, starting from its current value.
 * AppScanJob cancels it if it is still running once the scan's minimum time has passed.
 */
package app.clean.task

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.tween

internal class ScanProgressJob(
    private val flow: Animatable<Float, AnimationVector1D>,
) {
    suspend fun run() {
        flow.animateTo(
            1f,
            tween(
                durationMillis = 10_000,
                easing = LinearEasing,
            ),
        )
    }
}
