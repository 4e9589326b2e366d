package app.clean.task

import android.content.Context
import android.media.MediaScannerConnection
import android.os.Environment

/**
 * Storage refresh after a clean (CleanResultSaver): asks the media scanner to scan external storage
 * again, so that deleted files leave the media index.
 */
object FileSizeUtils {
    fun refreshStorage(context: Context) {
        MediaScannerConnection.scanFile(context, arrayOf(Environment.getExternalStorageDirectory().path), null, null)
    }
}
