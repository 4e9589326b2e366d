package app.startup

/**
 * Calls made around screens that leave the app (system settings, the store, an outside player).
 */
object Analytics {
    /**
     * The app is about to open an outside screen: coming back from it is not a hot start.
     */
    @JvmStatic
    fun prepareExternalLaunch() {
        StartupState.skipHotStart.set(true)
    }
}
