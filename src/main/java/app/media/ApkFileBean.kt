/*
 * Holds one APK file's size, add time, File, name and path, plus a Compose state flag for whether
 * it is selected. Equality, hashing and toString cover every property, selection included.
 */
package app.media

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import java.io.File

class ApkFileBean(
        @JvmField
        val size: Long,
        val addTime: Long,
        @JvmField
        val file: File,
        val name: String,
        val path: String
) {
    /**
     * Compose state that starts false; reading selected.value during composition makes the UI
     * recompose when it changes.
     */
    val selected: MutableState<Boolean> = mutableStateOf(false)

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ApkFileBean) return false
        if (name != other.name) return false
        if (size != other.size) return false
        if (file != other.file) return false
        if (addTime != other.addTime) return false
        if (path != other.path) return false
        // Compares the state holder objects, not selected.value.
        if (selected != other.selected) return false
        return true
    }

    override fun hashCode(): Int {
        var result = name.hashCode()
        // Each step is 31 * previous + next field hash, in the same field order as equals, so
        // beans equal under equals hash alike.
        result = 31 * result + size.hashCode()
        result = 31 * result + file.hashCode()
        result = 31 * result + addTime.hashCode()
        result = 31 * result + path.hashCode()
        result = 31 * result + selected.hashCode()
        return result
    }

    override fun toString(): String {
        return "ApkFileBean(name=$name, size=$size, file=$file, addTime=$addTime, path=$path, selected=$selected)"
    }
}
