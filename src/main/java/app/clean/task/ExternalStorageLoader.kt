package app.clean.task

import android.os.Build
import android.os.Environment
import com.norroro.clean.ui.activity.CleanActivity
import java.io.File
import scan.ActivityFlowStage
import scan.DirectoryFlow
import scan.DirectoryWalk
import scan.FileFlowStage

        /**
         * 外部存储
         */
suspend fun ExternalStorageLoader(activity: CleanActivity): Any? {
    var flow: D5.i_2 = D5.h_2.a
    // The storage root is walked only below Android 11 or when all-files access is granted.
    // Otherwise the default flow is kept.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R || Environment.isExternalStorageManager()) {
        val externalStorageDirectory: File? = Environment.getExternalStorageDirectory()
        if (externalStorageDirectory != null) {
            flow = ActivityFlowStage(
                0,
                FileFlowStage(DirectoryFlow(DirectoryWalk(externalStorageDirectory, null)), 0),
                activity
            )
        }
    }
    return D5.Q_2.n(D5.v_2(flow, StorageResultAction(activity, null), 2))
}
