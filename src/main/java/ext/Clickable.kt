package ext

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed

// A click without the ripple.
fun Modifier.noRippleClickable(onClick: () -> Unit): Modifier = composed {
    clickable(remember { MutableInteractionSource() }, null, onClick = onClick)
}

// A click without the ripple that ignores a second tap within DEBOUNCE_MILLIS of the last one
// taken, so a double tap opens a screen or starts a job once.
fun Modifier.debounceClickable(onClick: () -> Unit): Modifier = composed {
    val lastClick = remember { longArrayOf(0L) }
    noRippleClickable {
        val now = System.currentTimeMillis()
        if (now - lastClick[0] >= DEBOUNCE_MILLIS) {
            lastClick[0] = now
            onClick()
        }
    }
}

const val DEBOUNCE_MILLIS = 500L
