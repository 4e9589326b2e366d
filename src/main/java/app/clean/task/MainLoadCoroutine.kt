/*
 * Suspends on the storage permission request for the main screen, handing the activity to
 * requestStoragePermission.
 */
package app.clean.task

import com.norroro.clean.ui.activity.MainActivity
import app.permission.StoragePermissions.requestStoragePermission

internal suspend fun loadMainPermission(activity: MainActivity) {
    requestStoragePermission(activity)
}
