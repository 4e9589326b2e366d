/*
 * Holds a file's display name, size and File, plus a Compose selection state that starts true. The
 * secondary constructor takes the File first.
 */
package app.cache

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import java.io.File

data class FileBean(
    val name: String,
    @JvmField val size: Long,
    @JvmField
    val file: File,
    @JvmField
    val selected: MutableState<Boolean> = mutableStateOf(true)
){
    constructor(file: File, name: String, size: Long) : this(name, size, file)
}
