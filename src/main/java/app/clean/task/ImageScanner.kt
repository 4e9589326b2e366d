/*
 * Reads every external image row from MediaStore and builds a MediaBean with a thumbnail for each
 * one. It groups the beans by the key MediaQuery.computeMd5 returns for the file path. Only groups
 * with two or more images are returned. Any exception while querying gives an empty list, so
 * partial results are never returned.
 */
package app.clean.task

import android.content.ContentUris
import android.content.Context
import android.provider.MediaStore
import android.util.Log
import app.media.MediaBean
import app.media.MediaQuery
import kotlinx.coroutines.CoroutineScope

internal class ImageScanner(private val context: Context) : suspend (CoroutineScope) -> List<List<MediaBean>> {
    override suspend fun invoke(scope: CoroutineScope): List<List<MediaBean>> {
        val result = mutableListOf<List<MediaBean>>()
        val map = mutableMapOf<String, MutableList<MediaBean>>()
        try {
            // A null cursor returns the still-empty result list rather than failing.
            val cursor = context.contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, MediaQuery.FILE_PROJECTION, null, null, null) ?: return result
            cursor.use { c ->
                Log.e("photo", "查询总数：" + c.count)
                while (c.moveToNext()) {
                    val id = c.getLong(c.getColumnIndex("_id"))
                    val uri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id)
                    val size = c.getLong(c.getColumnIndex("_size"))
                    // MediaStore stores date_added in seconds, so it is multiplied by 1000 to get
                    // milliseconds; for example, 1,700,000,000 becomes 1,700,000,000,000.
                    val addTime = c.getLong(c.getColumnIndex("date_added")) * 1000
                    val path = c.getString(c.getColumnIndex("_data"))
                    val displayName = c.getString(c.getColumnIndex("_display_name"))
                    // Kind 1 is MediaStore's MINI_KIND. The thumbnail is loaded for every row
                    // inside the loop, so the scan takes longer as the library grows.
                    val thumbnail = MediaStore.Images.Thumbnails.getThumbnail(context.contentResolver, id, 1, null)
                    val item = MediaBean(id, displayName, 0L, size, addTime, path, uri, thumbnail)
                    // images with the same key are collected into one group
                    val key = MediaQuery.computeMd5(path)
                    val group = map[key]
                    if (group != null) {
                        group.add(item)
                    } else {
                        map[key] = mutableListOf(item)
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            // Groups already built are dropped here, so callers cannot tell a failed query from a
            // library with no repeated keys.
            return emptyList()
        }
        try {
            for (list in map.values) {
                // Single images are left out. For example, three rows sharing one key form one
                // group of three, and a row with a unique key is dropped.
                if (list.size > 1) {
                    result.add(list)
                }
            }
            return result
        } catch (e: Exception) {
            e.printStackTrace()
            return emptyList()
        }
    }
}
