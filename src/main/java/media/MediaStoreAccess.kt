package media

import android.content.ContentUris
import android.content.Context
import android.net.Uri
import android.provider.MediaStore
import app.media.MediaBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File

/** The MediaStore table of each media type: 0 photos, 1 audios, 2 videos, 3 documents. */
private fun collectionOf(type: Int): Uri = when (type) {
    1 -> MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
    2 -> MediaStore.Video.Media.EXTERNAL_CONTENT_URI
    3 -> MediaStore.Files.getContentUri("external")
    else -> MediaStore.Images.Media.EXTERNAL_CONTENT_URI
}

/** Every item of the media type, newest first; documents are the files that are not media. */
suspend fun queryMedia(context: Context, type: Int): List<MediaBean> = withContext(Dispatchers.IO) {
    val collection = collectionOf(type)
    val selection = if (type == 3) "${MediaStore.Files.FileColumns.MEDIA_TYPE} = ?" else null
    val args = if (type == 3) arrayOf(MediaStore.Files.FileColumns.MEDIA_TYPE_NONE.toString()) else null
    val projection = arrayOf("_id", "_display_name", "_size", "date_added", "_data", "duration")
        .let { if (type == 1 || type == 2) it else it.copyOf(5).requireNoNulls() }
    val result = ArrayList<MediaBean>()
    context.contentResolver.query(collection, projection, selection, args, "date_added DESC")?.use { c ->
        while (c.moveToNext()) {
            val path = c.getString(4) ?: continue
            // Folders and empty entries of the files table are left out.
            if (type == 3 && !File(path).isFile) continue
            val id = c.getLong(0)
            result.add(
                MediaBean(
                    id,
                    c.getString(1) ?: File(path).name,
                    if (projection.size > 5) c.getLong(5) else 0L,
                    c.getLong(2),
                    c.getLong(3) * 1000,
                    path,
                    ContentUris.withAppendedId(collection, id),
                )
            )
        }
    }
    result
}
