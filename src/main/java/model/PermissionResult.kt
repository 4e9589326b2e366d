package model

/**
 * The answer to one runtime-permission request: granted, and manual when the system will show no
 * prompt any more (denied for good), so the user has to grant it in the app's settings.
 */
class PermissionResult(val granted: Boolean, val manual: Boolean) {
    override fun toString() = "PermissionResult(granted=$granted, manual=$manual)"
}
