/*
 * Animates the activity's progress to 1.0 over 30,000 ms at constant speed, and suspends until the
 * animation finishes.
 */
package app.clean.task

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween
import com.norroro.clean.ui.activity.CleanActivity

suspend fun cleanActivityWaitCoroutine(activity: CleanActivity) {
    activity.progress.animateTo(1.0f, tween(30000, easing = LinearEasing))
}
