/*
 * Represents one MediaStore item, with its id, display name, duration, size, add time, file path,
 * content Uri and optional thumbnail Bitmap, plus a Compose flag for selection. equals and
 * hashCode walk the same properties in the same order, so the two stay consistent. toString prints
 * every property, the selection state holder included.
 */
package app.media

import android.graphics.Bitmap
import android.net.Uri
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

/**
 * duration defaults to 0 and thumbnail to null when a caller omits them.
 */
class MediaBean(
        val id: Long,
        val displayName: String,
        val duration: Long = 0L,
        @JvmField
        val size: Long,
        val addTime: Long,
        @JvmField
        val path: String,
        @JvmField
        val uri: Uri,
        val thumbnail: Bitmap? = null,
) {
    @JvmField
    val selected: MutableState<Boolean> = mutableStateOf(false)

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MediaBean) return false
        if (id != other.id) return false
        if (displayName != other.displayName) return false
        if (duration != other.duration) return false
        if (size != other.size) return false
        if (addTime != other.addTime) return false
        if (path != other.path) return false
        if (uri != other.uri) return false
        // A null thumbnail matches only another null thumbnail.
        if (thumbnail != other.thumbnail) return false
        // Compares the state holders, not selected.value.
        if (selected != other.selected) return false
        return true
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + displayName.hashCode()
        result = 31 * result + duration.hashCode()
        result = 31 * result + size.hashCode()
        result = 31 * result + addTime.hashCode()
        result = 31 * result + path.hashCode()
        result = 31 * result + uri.hashCode()
        // A null thumbnail adds 0, so that step leaves only 31 * result.
        result = 31 * result + (thumbnail?.hashCode() ?: 0)
        result = 31 * result + selected.hashCode()
        return result
    }

    override fun toString(): String {
        return "MediaBean(id=$id, displayName=$displayName, duration=$duration, size=$size, addTime=$addTime, path=$path, uri=$uri, thumbnail=$thumbnail, selected=$selected)"
    }
}
