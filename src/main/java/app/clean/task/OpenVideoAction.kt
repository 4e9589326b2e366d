package app.clean.task

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.runtime.MutableState
import app.media.LargeFileBean
import app.startup.Analytics
import com.norroro.clean.ui.activity.LargeFilesActivity

class OpenVideoAction(
    private val isVideo: Boolean,
    private val activity: LargeFilesActivity,
    private val videoItem: LargeFileBean,
    private val loadingState: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        loadingState.value = false
        if (isVideo) {
            val context: Context = activity
            val uriString = videoItem.path
            try {
                val intent = Intent(Intent.ACTION_VIEW)
                intent.setDataAndType(Uri.parse(uriString), "video/*")
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                context.startActivity(intent)
                Analytics.prepareExternalLaunch()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
