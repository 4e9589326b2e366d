package app.analytics2

import android.os.Bundle
import com.norroro.clean.CleanApplication

/** Adds the channel the app was first started through (AppHelper.saveAndApplyChannel) to an event. */
fun Bundle.channel() {
    putString("channel", CleanApplication.stateFlow.value ?: "")
}
