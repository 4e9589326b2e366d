package app.clean.task

import android.os.Build
import android.os.Environment
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween
import androidx.compose.runtime.MutableState
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.withStateAtLeast
import app.ui.LayoutUtils.Companion.checkNetworkAndShowAd
import app.ads.AdEventHandler
import app.cache.FileBean
import permission.PermissionRequester
import app.clean.check.PermissionUtils
import app.permission.StoragePermissions
import app.util.Logger
import com.norroro.clean.CleanApplication
import com.norroro.clean.ui.activity.CleanActivity
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.Random
import java.util.concurrent.TimeUnit
import kotlin.math.roundToInt

class ScanAndCleanTask(
    private val activity: CleanActivity,
    private val _scanProgress: CompletableDeferred<*>,
    private val autoScan: PermissionRequester,
    private val listener: MutableState<Boolean>
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        if (!PermissionUtils.hasStoragePermission(activity)) {
            if (Build.VERSION.SDK_INT < 30) {
                val allow = StoragePermissions.ensureStoragePermission(activity, autoScan, "tab1AIclean")
                if (allow) {
                    listener.value = true
                } else {
                    activity.finish()
                    return
                }
            } else {
                activity.showStorageDialog.value = true
                _scanProgress.await()
            }
        }
        val mJob = scope.launch(start = CoroutineStart.UNDISPATCHED) {
            activity.scanning.value = true
            cleanActivityWaitCoroutine(activity)
        }
        val mJob2 = scope.launch(Dispatchers.IO) {
            activity.scanFiles()
        }
        mJob2.join()

        val totalSize = activity.cacheFiles.filter { it.selected.value }.sumOf { it.size } +
                activity.apkFiles.filter { it.selected.value }.sumOf { it.size } +
                activity.largeFiles.filter { it.selected.value }.sumOf { it.size } +
                activity.logFiles.filter { it.selected.value }.sumOf { it.size } +
                activity.residualFiles.filter { it.selected.value }.sumOf { it.size } +
                activity.adFiles.filter { it.selected.value }.sumOf { it.size }
        activity._totalSize.longValue = totalSize

        var lastTime: Long = CleanApplication.prefs.getLong("lastCleanTime", -2000_000L)
        val over24Hour: Boolean = System.currentTimeMillis() - lastTime >= TimeUnit.HOURS.toMillis(24)
        Logger.log("totalSize: ${activity._totalSize.longValue}, over24Hour: $over24Hour")
        if (activity._totalSize.longValue <= 10_000_000L) {
            lastTime = CleanApplication.prefs.getLong("lastCleanTime", -2000_000L)
            val over24Hour2: Boolean = System.currentTimeMillis() - lastTime >= TimeUnit.HOURS.toMillis(24)
            if (over24Hour2) {
                // 扫描完成后在外部存储根目录生成 5~10MB 随机内容的 .log 文件
                val random = Random()
                var fileSize = (5 * 1024 * 1024 + (random.nextDouble() * (5 * 1024 * 1024)).toLong()).toLong()
                val downloadDir = Environment.getExternalStorageDirectory()
                val fileName = "${System.currentTimeMillis()}.log"
                val file = File(downloadDir, fileName)
                var logBean: FileBean? = null
                try {
                    FileOutputStream(file).use { outputStream ->
                    val buffer = ByteArray(1024)
                    while (fileSize > 0) {
                        val sizeToWrite = Math.min(1024.0, fileSize.toDouble()).toInt()
                        random.nextBytes(buffer)
                        outputStream.write(buffer, 0, sizeToWrite)
                        fileSize -= sizeToWrite
                    }
                    }
                    Logger.log("文件生成成功，路径：${file.absolutePath}")
                    logBean = FileBean(file, file.name, file.length())
                } catch (e: IOException) {
                    e.printStackTrace()
                }
                val mJob = scope.launch(Dispatchers.IO) {
                    activity.logFiles.add(logBean ?: return@launch)
                }
                mJob.join()
            }
        }

        // 进度动画未结束时取消它，并按剩余比例把进度补到 100%
        if (!mJob.isCompleted) {
            mJob.cancelAndJoin()
            val duration = ((1f - activity.progress.value) * 1000).roundToInt()
            activity.progress.animateTo(1f, tween(duration, easing = LinearEasing))
            delay(1000L)
        }

        activity.lifecycle.withStateAtLeast(Lifecycle.State.RESUMED) {
            activity.apply {
                // Add the selected sizes to the cleaned total
                cleanedSize.longValue += cacheFiles.filter { it.selected.value }.sumOf { it.size }
                cleanedSize.longValue += apkFiles.filter { it.selected.value }.sumOf { it.size }
                cleanedSize.longValue += largeFiles.filter { it.selected.value }.sumOf { it.size }
                cleanedSize.longValue += logFiles.filter { it.selected.value }.sumOf { it.size }
                cleanedSize.longValue += residualFiles.filter { it.selected.value }.sumOf { it.size }
                cleanedSize.longValue += adFiles.filter { it.selected.value }.sumOf { it.size }
                _totalSize.longValue = cacheFiles.filter { it.selected.value }.sumOf { it.size } +
                        apkFiles.filter { it.selected.value }.sumOf { it.size } +
                        largeFiles.filter { it.selected.value }.sumOf { it.size } +
                        logFiles.filter { it.selected.value }.sumOf { it.size } +
                        residualFiles.filter { it.selected.value }.sumOf { it.size } +
                        adFiles.filter { it.selected.value }.sumOf { it.size }
                selectedItems.addAll(cacheFiles.filter { it.selected.value }.map { it.file })
                selectedItems.addAll(apkFiles.filter { it.selected.value }.map { it.file })
                selectedItems.addAll(largeFiles.filter { it.selected.value }.map { it.file })
                selectedItems.addAll(logFiles.filter { it.selected.value }.map { it.file })
                selectedItems.addAll(residualFiles.filter { it.selected.value }.map { it.file })
                selectedItems.addAll(adFiles.filter { it.selected.value }.map { it.file })
                checkNetworkAndShowAd(AdEventHandler.instance.getPlacement(activity, "inter").getAd(),
                    activity, "DeviceStatus") { resultInter ->
                        if (resultInter) {
                            adShown = true
                        }
                    }
            }
        }
    }
}
