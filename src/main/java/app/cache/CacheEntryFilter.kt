package app.cache

import F1.P_2
import F1.S_2
import F1.Z_2
import F1.a0_2
import F1.d_2
import com.facebook.appevents.m_2
import kotlinx.coroutines.flow.FlowCollector
import java.io.File

/**
 * Each value is adapted according to kind. The value's runtime type must match what that kind
 * expects, or the cast throws ClassCastException.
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
                upstream.emit(FileBean(file, file.name, file.length()) as T)
            }

            1 -> {
                val file = value as File
                // Only regular files with an apk extension pass, matched case-insensitively, so
                // "App.APK" is kept.
                if (file is File && file.isFile && file.extension.equals("apk", true)) {
                    upstream.emit(value as T)
                }
            }

            2 -> {
                val appInfo = value as AppInfo
                val cacheFile: File =
                    File("/storage/emulated/0/Android/data/${appInfo.packageName}/cache/UnityAdsCache/UnityAdsWebApp.html")
                // The app is passed on only when its cache html file exists as a regular file.
                if (cacheFile.isFile) upstream.emit(value as T)
            }

            3 -> {
                val appInfo = value as AppInfo
                val appName = appInfo.appName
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
                    // listFiles() returns null on an I/O error, and such directories are dropped.
                    // Only readable, empty directories are emitted.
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
                // Any path containing neither Pictures nor Videos gets the Music label.
                val name = if (file.absolutePath.contains("Pictures")) "Pictures/.thumbnails"
                else if (file.absolutePath.contains("Videos")) "Videos/.thumbnails"
                else "Music/.thumbnails"
                var length = 0L
                // Sizes of regular files anywhere in the tree are summed, and directories add
                // nothing. Files of 100 and 250 bytes give 350.
                file.walk().forEach {
                    if (it.isFile) length += it.length()
                }
                upstream.emit(FileBean(file, name, length) as T)
            }

            9 -> {
                val state = value as Z_2<*>
                // S_2 rethrows its error, and only d_2 emits a payload.
                when (state) {
                    is S_2 -> throw state.b
                    is d_2 -> upstream.emit(state.b as T)
                    is P_2, is a0_2 -> throw IllegalStateException(
                        "This is a bug in DataStore. Please file a bug at: https://issuetracker.google.com/issues/new?component=907884&template=1466542"
                    )
                }
            }

            10 -> {
                val packedValue: Long = (value as k0.f_2).a
                // This fixed packed value maps straight to Z2.g_2.c without being unpacked.
                val newValue: Z2.g_2? = if (packedValue == 9205357640488583168L) Z2.g_2.c else {
                    // If either component is below 0.5, nothing is emitted. An infinite or NaN
                    // component becomes Z2.b_2.d instead of being converted.
                    if (k0.f_2.d(packedValue) >= 0.5 && k0.f_2.b(packedValue) >= 0.5) {
                        val x: m_2 =
                            if (k0.f_2.d(packedValue).isInfinite() || k0.f_2.d(packedValue).isNaN()) {
                                Z2.b_2.d
                            } else {
                                Z2.a_2(r5.a_2.J(k0.f_2.d(packedValue)))
                            }
                        val y: m_2 =
                            if (k0.f_2.b(packedValue).isInfinite() || k0.f_2.b(packedValue).isNaN()) {
                                Z2.b_2.d
                            } else {
                                Z2.a_2(r5.a_2.J(k0.f_2.b(packedValue)))
                            }
                        Z2.g_2(x, y)
                    } else null
                }
                if (newValue != null) upstream.emit(newValue as T)
            }

            else -> {
                val packedValue: Long = (value as X0.a_2).a_4
                // When l is true, nothing is emitted. Each component falls back to Z2.b_2.d when
                // its check fails.
                val newValue: Z2.g_2? = if (X0.a_2.l(packedValue)) null else {
                    val x: m_2 = if (X0.a_2.e(packedValue)) Z2.a_2(X0.a_2.i(packedValue)) else Z2.b_2.d
                    val y: m_2 = if (X0.a_2.d(packedValue)) Z2.a_2(X0.a_2.h(packedValue)) else Z2.b_2.d
                    Z2.g_2(x, y)
                }
                if (newValue != null) upstream.emit(newValue as T)
            }
        }
    }
}
