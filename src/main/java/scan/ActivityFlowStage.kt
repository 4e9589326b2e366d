package scan

import app.cache.FileBean
import android.content.Context
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import java.io.File

/**
 * Maps each file of [source] to a FileBean. Kind 0 is the apk stage: the entry is named by the
 * label of the app inside the archive, or by the file name when the archive can't be read.
 */
class ActivityFlowStage(
    private val kind: Int,
    private val source: Flow<*>,
    private val activity: Context,
) : Flow<FileBean> {

    override suspend fun collect(collector: FlowCollector<FileBean>) {
        source.collect { value ->
            val file = value as File
            val name = if (kind == 0) {
                val pm = activity.packageManager
                pm.getPackageArchiveInfo(file.absolutePath, 0)?.applicationInfo?.let { info ->
                    info.sourceDir = file.absolutePath
                    info.publicSourceDir = file.absolutePath
                    info.loadLabel(pm).toString()
                }
            } else null
            collector.emit(FileBean(file, name ?: file.name, file.length()))
        }
    }
}
