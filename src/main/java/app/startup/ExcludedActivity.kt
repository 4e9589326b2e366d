package app.startup

/**
 * Marks a screen that must not be replaced by the hot-start splash when the app comes back to the
 * foreground.
 */
interface ExcludedActivity
