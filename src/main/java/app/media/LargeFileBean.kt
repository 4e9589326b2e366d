/*
 * Describes one large file on disk with its size, time, File, display name and path, plus a
 * Compose selection flag that starts false. equals and hashCode use the same properties, so beans
 * that are equal also hash alike.
 */
package app.media

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import java.io.File

class LargeFileBean(
        @JvmField
        val size: Long,
        val time: Long,
        @JvmField
        val file: File,
        val displayName: String,
        val path: String
) {
    /**
     * Exposed as a plain field to Java callers instead of through a getter.
     */
    @JvmField
    val selected: MutableState<Boolean> = mutableStateOf(false)

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LargeFileBean) return false
        if (displayName != other.displayName) return false
        if (size != other.size) return false
        if (path != other.path) return false
        if (file != other.file) return false
        if (time != other.time) return false
        // Compares the MutableState objects themselves, not their current values.
        if (selected != other.selected) return false
        return true
    }

    // The id is always 0 and there is never a thumbnail
    override fun hashCode(): Int {
        // Long.hashCode of 0 is 0, so the hash starts from 0.
        var result = 0L.hashCode()
        result = 31 * result + displayName.hashCode()
        result = 31 * result + size.hashCode()
        result = 31 * result + path.hashCode()
        result = 31 * result + file.hashCode()
        result = 31 * result + time.hashCode()
        // Multiplies without adding a term, the same as folding in a hash of 0 for the absent
        // thumbnail.
        result = 31 * result
        result = 31 * result + selected.hashCode()
        return result
    }

    override fun toString(): String {
        return "LargeFileBean(id=0, displayName=$displayName, size=$size, path=$path, file=$file, time=$time, thumbnail=null, selected=$selected)"
    }
}
