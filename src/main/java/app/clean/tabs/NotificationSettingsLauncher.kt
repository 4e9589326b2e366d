/*
 * Builds the app's notification settings intent for the activity and suspends until launchAndAwait
 * reports that the screen has returned.
 */
package app.clean.tabs

import app.clean.check.LauncherChannelHelper
import app.clean.check.PermissionUtils
import com.norroro.clean.ui.base.BaseActivity

internal suspend fun launchNotificationSettings(
    launcher: LauncherChannelHelper,
    activity: BaseActivity
) {
    val intent = PermissionUtils.createAppNotificationSettingsIntent(activity)
    launcher.launchAndAwait(intent)
}
