/*
 * Loads a video thumbnail for a media item on the IO dispatcher, then writes it to Compose state
 * back on the caller's context.
 */
package app.clean.check

import android.content.Context
import android.graphics.Bitmap
import androidx.compose.runtime.MutableState
import app.media.MediaBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun loadVideoThumbnailState(
    context: Context,
    source: MediaBean,
    state: MutableState<Bitmap?>
) {
    val bitmap = withContext(Dispatchers.IO) {
        VideoThumbnailLoader(context, source, null).invoke(this, null) as Bitmap?
    }
    // Assigned even when null, which replaces any earlier bitmap.
    state.value = bitmap
}
