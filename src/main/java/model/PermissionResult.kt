package model

/**
 * The answer to a runtime permission request: [granted] when every permission asked for was
 * granted, [manual] when the user answered a dialog rather than it being granted already.
 */
class PermissionResult(
    @JvmField val granted: Boolean,
    @JvmField val manual: Boolean,
) {
    override fun toString(): String = "PermissionResult(granted=$granted, manual=$manual)"
}
