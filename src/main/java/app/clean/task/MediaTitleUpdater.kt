package app.clean.task

import com.norroro.clean.R
import com.norroro.clean.ui.activity.MediaActivity

class MediaTitleUpdater(private val activity: MediaActivity) : suspend (A5.y_2) -> Unit {
    override suspend fun invoke(scope: A5.y_2) {
        // An unknown media type gets the picture_remove title. ActionHandler kind 2 later logs
        // this query, lowercased.
        val title = when (activity.mediaType()) {
            0 -> activity.getString(R.string.picture_remove)
            1 -> activity.getString(R.string.picture_compress)
            2 -> activity.getString(R.string.videos_compress)
            3 -> activity.getString(R.string.video_convert)
            else -> activity.getString(R.string.picture_remove)
        }
        activity.query = title
    }
}
