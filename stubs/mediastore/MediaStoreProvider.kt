// Stand-in for the system's media provider (MediaStore, authority "media"), which is part of the device and
// not rebuilt: it answers the app's queries of the images, audio, video and files tables from the files that
// are under external storage now, and deletes a row's file. The start command and the tests register it.
package mediastore

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.os.Environment
import java.io.File

class MediaStoreProvider : ContentProvider() {
    /** Each path keeps the id it was first given, so a row's uri names the same file later. */
    private val ids = LinkedHashMap<String, Long>()

    override fun onCreate() = true

    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, sortOrder: String?): Cursor {
        var rows = rows(uri)
        if (selection != null) {
            // The app selects by one column: "column = ?".
            val column = Regex("""^\s*(\w+)\s*=\s*\?\s*$""").find(selection)?.groupValues?.get(1)
                ?: throw IllegalArgumentException("unsupported selection: $selection")
            rows = rows.filter { it[column]?.toString() == args!![0] }
        }
        if (sortOrder != null) {
            val (column, order) = (sortOrder.trim().split(Regex("\\s+")) + "ASC").let { it[0] to it[1] }
            rows = rows.sortedBy { it[column] as? Long ?: 0L }
            if (order.equals("DESC", ignoreCase = true)) rows = rows.reversed()
        }
        val columns = projection ?: COLUMNS
        return MatrixCursor(columns).apply { rows.forEach { row -> addRow(columns.map { row[it] }) } }
    }

    override fun delete(uri: Uri, selection: String?, args: Array<out String>?): Int {
        val id = uri.lastPathSegment?.toLongOrNull() ?: return 0
        val path = ids.entries.firstOrNull { it.value == id }?.key ?: return 0
        return if (File(path).delete()) 1 else 0
    }

    override fun getType(uri: Uri): String? = null
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 0

    /** The rows of the table that [uri] names (external/images|audio|video/media, external/file). */
    private fun rows(uri: Uri): List<Map<String, Any?>> {
        val table = uri.pathSegments.getOrNull(1)
        val mediaType = when (table) {
            "images" -> 1
            "audio" -> 2
            "video" -> 3
            "file" -> null
            else -> throw IllegalArgumentException("unknown media table: $uri")
        }
        val id = uri.pathSegments.getOrNull(3)?.toLongOrNull()
        return Environment.getExternalStorageDirectory().walkTopDown().filter { it.isFile }.map { row(it) }
            .filter { (mediaType == null || it["media_type"] == mediaType) && (id == null || it["_id"] == id) }.toList()
    }

    private fun row(file: File): Map<String, Any?> {
        val mime = MIME_TYPES[file.extension.lowercase()]
        val mediaType = when (mime?.substringBefore('/')) {
            "image" -> 1
            "audio" -> 2
            "video" -> 3
            else -> 0
        }
        return mapOf(
            "_id" to ids.getOrPut(file.absolutePath) { ids.size + 1L },
            "_display_name" to file.name,
            "_size" to file.length(),
            "date_added" to file.lastModified() / 1000,
            "date_modified" to file.lastModified() / 1000,
            "_data" to file.absolutePath,
            "mime_type" to mime,
            "media_type" to mediaType,
            "duration" to 0L,
        )
    }

    companion object {
        val COLUMNS = arrayOf("_id", "_display_name", "_size", "date_added", "date_modified", "_data", "mime_type", "media_type", "duration")

        val MIME_TYPES = mapOf(
            "jpg" to "image/jpeg", "jpeg" to "image/jpeg", "png" to "image/png", "gif" to "image/gif", "webp" to "image/webp",
            "mp3" to "audio/mpeg", "wav" to "audio/x-wav", "ogg" to "audio/ogg", "m4a" to "audio/mp4",
            "mp4" to "video/mp4", "3gp" to "video/3gpp", "mkv" to "video/x-matroska", "webm" to "video/webm",
            "pdf" to "application/pdf", "txt" to "text/plain",
            "doc" to "application/msword",
            "docx" to "application/vnd.openxmlformats-officedocument.wordprocessingml.document",
            "xls" to "application/vnd.ms-excel",
            "xlsx" to "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet",
            "ppt" to "application/vnd.ms-powerpoint",
            "pptx" to "application/vnd.openxmlformats-officedocument.presentationml.presentation",
        )
    }
}
