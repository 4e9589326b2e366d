// Kinds 9 to 11 are the DataStore and Coil steps that share this class; they name those
// libraries' internal members.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.cache

import androidx.compose.ui.geometry.Size
import androidx.compose.ui.unit.Constraints
import androidx.datastore.core.Data
import androidx.datastore.core.Final
import androidx.datastore.core.ReadException
import androidx.datastore.core.State as DataStoreState
import androidx.datastore.core.UnInitialized
import coil.size.Dimension
import kotlin.math.roundToInt
import kotlinx.coroutines.flow.FlowCollector
import java.io.File

/**
 * Adapts an upstream flow of untyped values for the collector it wraps. Each emit casts the value
 * to the type its kind expects, then does one of four things: passes the value through when a file
 * test holds, maps it into a FileBean of file, label and byte size, unwraps a DataStore state, or
 * converts a Compose size or constraints into a Coil size. The kind is fixed at construction, and
 * any number not matched below is treated as Constraints. A value of the wrong type fails its cast
 * and throws.
 */
class CacheEntryFilter<T>(
    private val upstream: FlowCollector<T>,

    /**
     * Selects how each value is filtered or mapped before it is passed on.
     */
    private val kind: Int,
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> {
                val file = value as File
                // The label is the file's own name and the size is File.length(), which is 0 for a
                // missing file.
                upstream.emit(FileBean(file, file.name, file.length()) as T)
            }

            1 -> {
                val file = value as File
                // The extension test ignores case, so "Game.APK" passes, while a directory named
                // with .apk is dropped.
                if (file is File && file.isFile && file.extension.equals("apk", true)) {
                    upstream.emit(value as T)
                }
            }

            2 -> {
                val appInfo = value as AppInfo
                val cacheFile: File =
                    File("/storage/emulated/0/Android/data/${appInfo.packageName}/cache/UnityAdsCache/UnityAdsWebApp.html")
                // The AppInfo itself is passed on unchanged, and only when that package's cache
                // file exists as a regular file.
                if (cacheFile.isFile) upstream.emit(value as T)
            }

            3 -> {
                val appInfo = value as AppInfo
                val appName = appInfo.appName
                // The label is the app's name rather than the file name, and the length is 0 when
                // the file is absent.
                val lengthOf =
                    File("/storage/emulated/0/Android/data/${appInfo.packageName}/cache/UnityAdsCache/UnityAdsWebApp.html").length()
                upstream.emit(
                    FileBean(
                        File("/storage/emulated/0/Android/data/${appInfo.packageName}/cache/UnityAdsCache/UnityAdsWebApp.html"),
                        appName,
                        lengthOf
                    ) as T
                )
            }

            4 -> {
                val file = value as File
                if (file is File && file.isDirectory) {
                    val list = file.listFiles()
                    // listFiles gives null for a non-directory or on an I/O error, so those and
                    // non-empty directories are dropped and only empty directories pass.
                    if (list != null) if (list.isEmpty()) upstream.emit(value as T)
                }
            }

            5 -> {
                val file = value as File
                upstream.emit(FileBean(file, file.name, file.length()) as T)
            }

            6 -> {
                val file = value as File
                upstream.emit(FileBean(file, file.name, file.length()) as T)
            }

            7 -> {
                val file = value as File
                if (file.exists() && file is File && file.isDirectory) upstream.emit(value as T)
            }

            8 -> {
                val file = value as File
                // The path is tested in this order, so a path containing both "Pictures" and
                // "Videos" gets the Pictures label and every other path gets the Music label.
                val name = if (file.absolutePath.contains("Pictures")) "Pictures/.thumbnails"
                else if (file.absolutePath.contains("Videos")) "Videos/.thumbnails"
                else "Music/.thumbnails"
                var length = 0L
                // Only regular files add to the total, so a tree holding files of 100 and 250
                // bytes gives 350 and directories add nothing.
                file.walk().forEach {
                    if (it.isFile) length += it.length()
                }
                upstream.emit(FileBean(file, name, length) as T)
            }

            9 -> {
                val state = value as DataStoreState<*>
                // Only Data emits. ReadException rethrows its stored exception, and the other two
                // states throw IllegalStateException.
                when (state) {
                    is ReadException<*> -> throw state.readException
                    is Data<*> -> upstream.emit(state.value as T)
                    is UnInitialized, is Final<*> -> throw IllegalStateException(
                        "This is a bug in DataStore. Please file a bug at: https://issuetracker.google.com/issues/new?component=907884&template=1466542"
                    )
                }
            }

            10 -> {
                val packedValue: Long = (value as Size).packedValue
                // A packed value equal to this constant maps straight to Size.ORIGINAL without
                // reading width or height.
                val newValue: coil.size.Size? = if (packedValue == 9205357640488583168L) coil.size.Size.ORIGINAL else {
                    // Both sides must be at least 0.5, so a 0.4 by 100 size emits nothing, and a
                    // NaN side also fails this comparison.
                    if (Size(packedValue).width >= 0.5 && Size(packedValue).height >= 0.5) {
                        val x: Dimension =
                            if (Size(packedValue).width.isInfinite() || Size(packedValue).width.isNaN()) {
                                Dimension.Undefined
                            } else {
                                // roundToInt rounds to the nearest integer, so a width of 100.5
                                // becomes 101 pixels, while an infinite width becomes Undefined.
                                Dimension.Pixels(Size(packedValue).width.roundToInt())
                            }
                        val y: Dimension =
                            if (Size(packedValue).height.isInfinite() || Size(packedValue).height.isNaN()) {
                                Dimension.Undefined
                            } else {
                                Dimension.Pixels(Size(packedValue).height.roundToInt())
                            }
                        coil.size.Size(x, y)
                    } else null
                }
                if (newValue != null) upstream.emit(newValue as T)
            }

            else -> {
                val packedValue: Long = (value as Constraints).value
                // Constraints with both maxima zero emit nothing. Otherwise each bounded axis uses
                // its max and each unbounded axis is Undefined, so maxWidth 300 with unbounded
                // height gives Size(Pixels(300), Undefined).
                val newValue: coil.size.Size? = if (Constraints(packedValue).isZero) null else {
                    val x: Dimension = if (Constraints(packedValue).hasBoundedWidth) Dimension.Pixels(Constraints(packedValue).maxWidth) else Dimension.Undefined
                    val y: Dimension = if (Constraints(packedValue).hasBoundedHeight) Dimension.Pixels(Constraints(packedValue).maxHeight) else Dimension.Undefined
                    coil.size.Size(x, y)
                }
                if (newValue != null) upstream.emit(newValue as T)
            }
        }
    }
}
