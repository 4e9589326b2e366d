/*
 * Scans external storage for files with the extensions tmp, log and xlog, stores the result of
 * D5.Q_2.n in the activity's logFiles, and then adds the baseline's size to junkSize. Storage is
 * walked only below API 30 or when all-files access is granted. Otherwise, or when there is no
 * external directory, D5.h_2.a is used.
 */
package app.clean.task

import android.os.Build
import android.os.Environment
import com.norroro.clean.ui.activity.CleanActivity
import scan.FileWalker
import scan.ScanFilter
import scan.ScanFlow
import scan.ScanResult

suspend fun storageScanCoroutine(activityRef: CleanActivity, baseline: ScanResult?) {
    val activity = activityRef
    val filtered: D5.i_2 = if (Build.VERSION.SDK_INT < 30 || Environment.isExternalStorageManager()) {
        val externalStorageDirectory = Environment.getExternalStorageDirectory()
        if (externalStorageDirectory != null) {
            val extensions = listOf("tmp", "log", "xlog")
            val walker = FileWalker(externalStorageDirectory, null)
            ScanFlow(ScanFilter(ScanFlow(walker), extensions, 1), 3)
        } else {
            D5.h_2.a
        }
    } else {
        D5.h_2.a
    }
    val flattened = D5.Q_2.n(filtered)
    activity.logFiles.value = flattened
    val previous = activityRef.junkSize.g()
    // A null baseline adds 0. For example, a previous total of 1,000 with a baseline size of 500
    // stores 1,500.
    activityRef.junkSize.h(previous + (baseline?.size ?: 0L))
}
