package ext

import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import app.clean.check.ComposedModifierFactory

// A click without the ripple (ComposedModifierFactory kind 0), as AppUtils.clickable gives it.
fun Modifier.noRippleClickable(onClick: () -> Unit): Modifier = composed { ComposedModifierFactory(onClick, 0)(this) }

// A click that shrinks the element while pressed and ignores taps for 500 ms after one
// (ComposedModifierFactory kind 1), as AppUtils.clickableWithoutIndication gives it.
fun Modifier.debounceClickable(onClick: () -> Unit): Modifier = composed { ComposedModifierFactory(onClick, 1)(this) }
