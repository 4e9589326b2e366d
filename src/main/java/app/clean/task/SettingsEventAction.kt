/*
 * Serves as one callback type for settings screens, each instance bound to a single MutableState,
 * with kind choosing what invoke does. Some kinds write the argument, a Boolean or a String, into
 * the state. Others read the state to fill an analytics Bundle, and kind 4 emits the language list
 * into a LazyListScope.
 */
package app.clean.task

import android.os.Bundle
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import app.language.LanguageManager
import java.util.Locale

class SettingsEventAction(state: MutableState<*>, private val kind: Int) : (Any?) -> Unit {
    /**
     * The cast is unchecked, so the type each kind assumes (Boolean, Locale, List or String) must
     * be what the state really holds. A wrong type fails only when the value is read as that type.
     */
    @Suppress("UNCHECKED_CAST")
    private val state = state as MutableState<Any?>

    override fun invoke(o: Any?) {
        // The result starts as "no" on every call and changes to "yes" only when this call finds
        // the list non-empty.
        var s = "no"
            val state = state
            when (kind) {
                0 -> {
                    val value = o as Boolean
                    state.value = value
                }
                1 -> {
                    val bundle = o as Bundle
                    bundle.putString("apply_source", "tab2apps")
                    // The state is read as a Boolean: true reports pass and false reports refuse.
                    bundle.putString(
                        "result_type",
                        if ((state.value as Boolean)) "pass" else "refuse"
                    )
                }
                2 -> {
                    val value = o as Boolean
                    state.value = value
                }
                3 -> {
                    val value = o as Boolean
                    state.value = value
                }
                4 -> {
                    // content of the language LazyColumn
                    val scope = o as LazyListScope
                    val languages = LanguageManager.supportedLanguages
                    // One item is emitted per supported language, indexed by position, and each
                    // item is given the list and this state.
                    scope.items(languages.size) { ListItemContent(languages, state, 2)(this, it) }
                }
                5 -> {
                    val bundle = o as Bundle
                    bundle.putString("click_type", "apply")
                    // Only the language code of the stored Locale is reported, so en_US and en_GB
                    // both give en.
                    bundle.putString("from", (state.value as Locale).language)
                }
                6 -> {
                    val value = o as Boolean
                    state.value = value
                }
                7 -> {
                    val value = o as Boolean
                    state.value = value
                }
                8 -> {
                    val desc = o as String
                    state.value = desc
                }
                9 -> {
                    val bundle = o as Bundle
                    // An empty list gives "no"; any element gives "yes".
                    if (!(state.value as List<*>).isEmpty()) {
                        s = "yes"
                    }
                    bundle.putString("result_type", s)
                    bundle.putString("click_type", "settings")
                }
                10 -> {
                    val bundle = o as Bundle
                    if (!(state.value as List<*>).isEmpty()) {
                        s = "yes"
                    }
                    bundle.putString("result_type", s)
                    bundle.putString("click_type", "clean")
                }
                11 -> {
                    val bundle = o as Bundle
                    if (!(state.value as List<*>).isEmpty()) {
                        s = "yes"
                    }
                    bundle.putString("result_type", s)
                    bundle.putString("click_type", "back")
                }
                12 -> {
                    // The argument is only checked to be a Boolean; whatever its value, the state
                    // becomes false.
                    o as Boolean
                    state.value = false
                }
                else -> {
                    o as Boolean
                    state.value = false
                }
            }
        }
    }
