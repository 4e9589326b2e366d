package app.widget

import android.content.Context
import android.os.Environment
import android.os.StatFs
import app.analytics2.AnalyticsUtils

/** The data partition as the usage widget shows it: used and total bytes. */
class WidgetStorage(val usedSize: Long, val totalSize: Long)

@Suppress("UNUSED_PARAMETER")
fun getStorage(context: Context): WidgetStorage {
    val stat = StatFs(Environment.getDataDirectory().path)
    return WidgetStorage(stat.totalBytes - stat.availableBytes, stat.totalBytes)
}

/** A byte count in the app's 1000-based units, e.g. "1.5MB". */
fun formatBytesText(bytes: Long): String = AnalyticsUtils.formatSize(bytes)
