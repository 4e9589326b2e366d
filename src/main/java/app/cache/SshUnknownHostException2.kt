package app.cache

import androidx.compose.runtime.MutableState
import java.io.File

/**
 * One APK file found on the device: its name, size in bytes, the file, and whether the package it
 * holds is installed (Compose state, so the list updates when that changes).
 */
class SshUnknownHostException2(
    val name: String,
    val size: Long,
    val file: File,
    val installed: MutableState<Boolean>
)
