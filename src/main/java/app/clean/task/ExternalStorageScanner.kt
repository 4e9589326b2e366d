package app.clean.task

import android.os.Build
import android.os.Environment
import app.cache.CacheEntrySource
import app.cache.FileFilterFlow
import app.cache.FileTreeWalker
import com.norroro.clean.ui.activity.CleanActivity

class ExternalStorageScanner(private val activity: CleanActivity) {
    suspend fun scan(): Any? {
        // Kept as is when storage cannot be read or the directory is null; the collector then runs
        // on this initial value.
        var empty: D5.i_2 = D5.h_2.a
        // Shared storage is only walked when it may be read
        if (Build.VERSION.SDK_INT < 30 || Environment.isExternalStorageManager()) {
            val externalDir = Environment.getExternalStorageDirectory()
            if (externalDir != null) {
                // Keywords handed to the filter over the walked tree; changing them changes which
                // files are collected.
                val keywords = arrayOf("ads", "advert", "promo").asList()
                val files = FileTreeWalker(externalDir, null)
                val entries = CacheEntrySource(files)
                val filtered = FileFilterFlow(entries, keywords, 0)
                empty = CacheEntrySource(filtered, 0)
            }
        }
        // The collector runs in both cases, also when nothing was walked.
        val collector = StorageCollector(activity, null)
        return D5.Q_2.n(D5.v_2(empty, collector, 2))
    }
}
