package app.work2

import androidx.work.impl.constraints.ConstraintsState
import androidx.work.impl.constraints.ConstraintsState.ConstraintsMet

// The first state that is not ConstraintsMet, or ConstraintsMet when every state is.
inline fun Array<out ConstraintsState>.firstNonDefault(): ConstraintsState =
    firstOrNull { it != ConstraintsMet } ?: ConstraintsMet
