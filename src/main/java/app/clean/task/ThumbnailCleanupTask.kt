package app.clean.task

import android.os.Environment
import app.cache.FileFlow
import app.cache.FileFlowStep
import app.cache.ListFileFlow
import com.norroro.clean.ui.activity.CleanActivity
import java.io.File

class ThumbnailCleanupTask(private val activity: CleanActivity) : suspend (A5.y_2) -> Any? {
    override suspend fun invoke(scope: A5.y_2): Any? {
        // If getExternalStorageDirectory returns null, D5.h_2.a is used instead of the three
        // thumbnail folders.
        val fileFlow: D5.i_2 = Environment.getExternalStorageDirectory()?.let { extRoot ->
            FileFlow(
                FileFlowStep(
                    FileFlow(
                        ListFileFlow(
                            listOf(
                                File(extRoot, "Pictures/.thumbnails"),
                                File(extRoot, "Videos/.thumbnails"),
                                File(extRoot, "Music/.thumbnails")
                            )
                        )
                    ), 3
                ), 4
            )
        } ?: D5.h_2.a
        val cleanupFlow = D5.v_2(fileFlow, ThumbnailFileHandler(activity), 2)
        return D5.Q_2.n(cleanupFlow)
    }
}
