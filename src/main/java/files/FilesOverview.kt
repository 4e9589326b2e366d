package files

import android.content.Context
import app.clean.check.PermissionUtils
import com.norroro.clean.R

/** The Files tab's overview: the file categories it lists, all of which need storage access. */
object FilesOverview {
    @JvmField
    val items: List<Int> = listOf(R.string.photos, R.string.videos, R.string.audios, R.string.documents, R.string.apks)

    /** Whether the categories can be read now, that is whether storage access is granted. */
    @JvmStatic
    fun load(context: Context): Boolean = PermissionUtils.hasStoragePermission(context)
}
