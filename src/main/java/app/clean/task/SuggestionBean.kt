/*
 * Pairs a suggestion name with a Compose selection state that starts false.
 */
package app.clean.task

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

data class SuggestionBean(
    val name: String,
    val selected: MutableState<Boolean>
        = mutableStateOf(
            false,
        ),
)
