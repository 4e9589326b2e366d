/*
 * Sets the activity's query to a localized title chosen by media type, with types 0 to 3 mapped to
 * four titles and any other value using the type-0 title. The same query is later sent in
 * lowercase as function_type by ActionHandler kind 2.
 */
package app.clean.task

import com.norroro.clean.R
import com.norroro.clean.ui.activity.MediaActivity
import kotlinx.coroutines.CoroutineScope

class MediaTitleUpdater(private val activity: MediaActivity) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val title = when (activity.getMediaType()) {
            0 -> activity.getString(R.string.picture_remove)
            1 -> activity.getString(R.string.picture_compress)
            2 -> activity.getString(R.string.videos_compress)
            3 -> activity.getString(R.string.video_convert)
            else -> activity.getString(R.string.picture_remove)
        }
        activity.query = title
    }
}
