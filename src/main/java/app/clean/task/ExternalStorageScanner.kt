/*
 * Walks the external storage directory through FileTreeWalker, CacheEntrySource and FileFilterFlow
 * with three keywords. Each FileBean emitted is passed to a CleanStorageUpdate for the activity,
 * and all of them are returned as one list.
 */
package app.clean.task

import android.os.Build
import android.os.Environment
import app.cache.CacheEntrySource
import app.cache.FileBean
import app.cache.FileFilterFlow
import app.cache.FileTreeWalker
import com.norroro.clean.ui.activity.CleanActivity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.onEach

class ExternalStorageScanner(private val activity: CleanActivity) {
    suspend fun scan(): Any? {
        var empty: Flow<FileBean> = emptyFlow()
        // Shared storage is only walked when it may be read
        if (Build.VERSION.SDK_INT < 30 || Environment.isExternalStorageManager()) {
            val externalDir = Environment.getExternalStorageDirectory()
            if (externalDir != null) {
                val keywords = arrayOf("ads", "advert", "promo").asList()
                val files = FileTreeWalker(externalDir)
                val entries = CacheEntrySource(files)
                val filtered = FileFilterFlow(entries, keywords, 0)
                empty = CacheEntrySource(filtered, 0)
            }
        }
        val collector = CleanStorageUpdate(activity, null) as suspend (FileBean) -> Unit
        // onEach runs the update per entry as it is emitted, while toList returns only when the
        // walk ends.
        return empty.onEach(collector).toList()
    }
}
