package app.dashboard

import androidx.compose.runtime.MutableState

// Helpers of the home and device-status screens.
object DashboardComposables {
    // How the Files tab launchers store a permission result.
    @JvmStatic
    fun setStateValue(state: MutableState<Boolean>, value: Boolean) {
        state.value = value
    }
}

// The same for the Files tab permission coroutines.
fun MutableState<Boolean>.setStateValue(value: Boolean) = DashboardComposables.setStateValue(this, value)
