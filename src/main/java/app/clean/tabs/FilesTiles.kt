/*
 * Each entry point builds a FilesTabLauncher with a fixed case number and runs it at once. Nothing
 * is shared between these calls.
 */
package app.clean.tabs

import android.content.Context
import androidx.compose.runtime.MutableState
import com.norroro.clean.ui.base.BaseActivity
import permission.PermissionRequester

// The Clean tab's storage tiles; each runs its FilesTabLauncher case (event, permission check, page).
fun openStorageDetails(context: Context, state: MutableState<Boolean>, activity: BaseActivity, callbacks: PermissionRequester) {
    // This call uses case 2, large files use 0 and duplicate images use 1. The number alone
    // selects what the launcher does.
    FilesTabLauncher(2, state, context, activity, callbacks).invoke()
}

fun openLargeFiles(state: MutableState<Boolean>, context: Context, activity: BaseActivity, callbacks: PermissionRequester) {
    FilesTabLauncher(0, state, context, activity, callbacks).invoke()
}

fun openDuplicateImages(state: MutableState<Boolean>, context: Context, activity: BaseActivity, callbacks: PermissionRequester) {
    FilesTabLauncher(1, state, context, activity, callbacks).invoke()
}
