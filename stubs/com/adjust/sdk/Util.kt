// Stand-in for Adjust's Util (the SDK is served but sends to Adjust's servers, see Adjust.kt): only
// the uninstall-detection check the FCM service calls.
package com.adjust.sdk

object Util {
    /** True for Adjust's silent uninstall-tracking push ("adjust_purpose": "uninstall detection"). */
    @JvmStatic
    fun isAdjustUninstallDetectionPayload(payload: Map<String, String>): Boolean =
        payload["adjust_purpose"] == "uninstall detection"
}
