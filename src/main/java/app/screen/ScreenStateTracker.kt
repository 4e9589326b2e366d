package app.screen

/** Screen on/off state, kept by BatteryEventReceiver(0/3) from ACTION_SCREEN_ON/OFF. */
object ScreenStateTracker {
    @Volatile
    var isScreenOff = false

    /** Told of each change, with true when the screen went off. */
    var listener: ((Boolean) -> Unit)? = null

    fun onScreenStateChanged(screenOff: Boolean, listener: ((Boolean) -> Unit)?) {
        listener?.invoke(screenOff)
    }
}
