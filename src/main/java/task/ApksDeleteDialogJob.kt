package task

import app.cache.FileScanner
import com.norroro.clean.ui.activity.ApksActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** The confirmed delete of the APK screen: removes the selected APK files. */
suspend fun ApksDeleteDialogJob(activity: ApksActivity) {
    withContext(Dispatchers.IO) { FileScanner.deleteFiles(activity.apkList.map { it.file }) }
}
