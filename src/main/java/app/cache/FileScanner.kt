/*
 * Scans external storage for large files, APK archives and file paths, and deletes files.
 * groupFilesByCategory sorts each file of at least 10 MiB into a map of lists keyed by category,
 * using getCategory for the key and collectFiles for the recursion into subdirectories, which
 * appends to the same map. findApkFiles and streamFilePaths each walk the whole tree, but return
 * nothing on Android 11 and later without all-files access. getApkInfo reads an archive's package
 * data and checks whether that package is installed, and deleteFiles removes files or whole
 * directory trees.
 */
package app.cache

import androidx.compose.runtime.MutableState
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Environment
import app.media.ApkFileBean
import app.media.LargeFileBean
import com.norroro.clean.R
import java.io.File
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.delay

object FileScanner {
    /**
     * Recursively adds each regular file of at least minimumSizeInBytes to the list under its
     * getCategory key. A category that is not a key of categorizedFiles adds nothing, since ?.add
     * on a missing list does nothing. The caller's lists are changed in place, so the caller sees
     * the results.
     */
    fun collectFiles(
        directory: File,
        minimumSizeInBytes: Long,
        categorizedFiles: LinkedHashMap<String, MutableList<LargeFileBean>>
    ) {
        // listFiles returns null for an unreadable or non-directory path, and that directory is
        // then skipped without error.
        val files = directory.listFiles() ?: return
        for (file in files) {
            if (file.isFile && file.length() >= minimumSizeInBytes) {
                val category = getCategory(file)
                categorizedFiles[category]?.add(
                    LargeFileBean(
                        size = file.length(),
                        time = file.lastModified(),
                        file = file,
                        displayName = file.name,
                        path = file.absolutePath
                    )
                )
            } else if (file.isDirectory) {
                collectFiles(
                    directory = file,
                    minimumSizeInBytes = minimumSizeInBytes,
                    categorizedFiles = categorizedFiles
                )
            }
        }
    }

    /**
     * Deletes each file or directory tree and returns true only if every entry is gone afterwards.
     * walkBottomUp yields children before their parent, so a directory is already empty when its
     * own delete runs. An entry that no longer exists counts as deleted. Any exception is printed
     * and makes the call return false, even if some files were already removed.
     */
    @JvmStatic
    fun deleteFiles(files: List<File>): Boolean {
        return try {
            var allDeleted = true
            for (file in files) {
                // keeps deleting the remaining children even after one fails
                if (!file.walkBottomUp().fold(true) { result, child -> (child.delete() || !child.exists()) && result }) {
                    allDeleted = false
                }
            }
            allDeleted
        } catch (e: Exception) {
            e.printStackTrace();
            false
        }
    }

    /**
     * Returns name, version and install state for an APK file. An archive that cannot be parsed
     * gives the app_not_install label with an empty name and version. A parsed archive gives
     * installed and the installed app's icon, or not_installed and a null icon. Any other
     * exception gives the same empty result as an unparsable archive.
     */
    @SuppressLint("QueryPermissionsNeeded")
    @JvmStatic
    fun getApkInfo(context: Context, apkFile: File): ApkInfo {
        return try {
            val packageManager = context.packageManager
            val packageInfo: PackageInfo? = packageManager.getPackageArchiveInfo(apkFile.absolutePath, 0)
            val packageName = packageInfo?.packageName
            val versionName = packageInfo?.versionName
            val targetPackage = packageInfo?.packageName
            if (targetPackage == null) {
                ApkInfo(null, packageName.orEmpty(), versionName.orEmpty(), context.getString(R.string.app_not_install))
            } else {
                var icon: Drawable?
                var installState: String
                try {
                    // The archive's package is looked up among installed packages, and
                    // NameNotFoundException means it is not installed, so the icon comes from the
                    // installed app, never from the archive.
                    val installedPackageInfo: PackageInfo = packageManager.getPackageInfo(targetPackage, 0)
                    icon = installedPackageInfo.applicationInfo!!.loadIcon(packageManager)
                    installState = context.getString(R.string.installed)
                } catch (_: PackageManager.NameNotFoundException) {
                    icon = null
                    installState = context.getString(R.string.not_installed)
                }
                ApkInfo(icon, packageName.orEmpty(), versionName.orEmpty(), installState)
            }
        } catch (_: Exception) {
            ApkInfo(null, "", "", context.getString(R.string.app_not_install))
        }
    }

    /**
     * Maps the lowercased extension to a fixed label, e.g. Photo.JPG gives jpg and so Photos,
     * while a file with no extension gives Others.
     */
    fun getCategory(file: File): String {
        val extension = file.extension.lowercase()
        return when (extension) {
            "jpg", "jpeg", "png", "gif", "bmp", "webp" -> "Photos"
            "mp3", "wav", "aac", "ogg", "flac", "m4a" -> "Audios"
            "mp4", "mkv", "avi", "mov", "flv" -> "Videos"
            "apk", "xapk" -> "Apks"
            else -> "Others"
        }
    }

    fun groupFilesByCategory(context: Context): LinkedHashMap<String, MutableList<LargeFileBean>> {
        // 10 * 1024 KB times 1024 is 10,485,760 bytes, and a file of exactly that size is included
        // because the check is >=.
        val sizeThresholdKb = 10 * 1024
        val sizeThresholdInBytes = sizeThresholdKb * 1024L
        val openPath = Environment.getExternalStorageDirectory()
        val photos = context.getString(R.string.photos)
        val photosList = mutableListOf<LargeFileBean>()
        val videos = context.getString(R.string.videos)
        val videosList = mutableListOf<LargeFileBean>()
        val audios = context.getString(R.string.audios)
        val audiosList = mutableListOf<LargeFileBean>()
        val apks = context.getString(R.string.apks)
        val apksList = mutableListOf<LargeFileBean>()
        val others = context.getString(R.string.others)
        val othersList = mutableListOf<LargeFileBean>()

        // Insertion order fixes the category order of the result: photos, videos, audios, apks,
        // others. Keys come from string resources while getCategory returns fixed labels, so a
        // file is added only where its label equals one of these keys.
        val categorizedFilesByType =linkedMapOf(
            photos to photosList,
            videos to videosList,
            audios to audiosList,
            apks to apksList,
            others to othersList
        )
        // Files directly under the storage root are handled here, and subdirectories go through
        // collectFiles with the same threshold and map.
        openPath?.listFiles()?.let { rootFiles ->
            for (rootFile in rootFiles) {
                if (rootFile.isFile && rootFile.length() >= sizeThresholdInBytes) {
                    val category = getCategory(rootFile)
                    categorizedFilesByType[category]?.add(
                        LargeFileBean(
                            size = rootFile.length(),
                            time = rootFile.lastModified(),
                            file = rootFile,
                            displayName = rootFile.name,
                            path = rootFile.absolutePath
                        )
                    )
                } else if (rootFile.isDirectory) {
                    collectFiles(
                        directory = rootFile,
                        minimumSizeInBytes = sizeThresholdInBytes,
                        categorizedFiles = categorizedFilesByType
                    )
                }
            }
        }
        // Copies the entries into a new LinkedHashMap in the same order, and the lists themselves
        // are shared with the copy.
        return LinkedHashMap<String, MutableList<LargeFileBean>>(categorizedFilesByType.size).apply {
            categorizedFilesByType.forEach { (key, value) -> put(key, value) }
        }
    }

    /**
     * Lists every .apk or .xapk file under external storage, matching the extension
     * case-insensitively.
     */
    @JvmStatic
    fun findApkFiles(): List<ApkFileBean> {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if (!Environment.isExternalStorageManager()) {
                return emptyList()
            }
        }
        val rootDirectory = Environment.getExternalStorageDirectory()
        val results = mutableListOf<ApkFileBean>()
        val extensions = listOf("apk", "xapk")
        // walk goes top-down through the whole tree in a single pass.
        for (file in rootDirectory!!.walk()) {
            if (file.isFile && extensions.any { ext -> file.extension.equals(ext, ignoreCase = true) }) {
                results.add(
                    ApkFileBean(
                        size = file.length(),
                        addTime = file.lastModified(),
                        file = file,
                        name = file.name,
                        path = file.absolutePath
                    )
                )
            }
        }
        return results
    }

    /**
     * Publishes each path under external storage to scannedFile as the walk reaches it, pausing 2
     * ms per entry so observers of the state can follow progress.
     */
    suspend fun streamFilePaths(
        scannedFile: MutableState<String>
    ){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if (!Environment.isExternalStorageManager()) {
                return
            }
        }
        val rootDirectory = Environment.getExternalStorageDirectory()
        for (file in rootDirectory!!.walk()) {
            // CancellationException is rethrown so cancelling the calling coroutine stops the walk
            // at the next delay, while other exceptions are printed and the walk continues.
            try {
                scannedFile.value = file.absolutePath
                delay(2)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
