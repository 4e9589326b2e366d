/*
 * Wraps Compose's Image so callers pass a resource id instead of a painter, with scaling
 * defaulting to Fit so the whole picture stays inside its bounds.
 */
package common

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource

// An image drawn from a drawable or mipmap resource id.
@Composable
fun ResImage(
    drawableRes: Int,
    contentDescription: String?,
    modifier: Modifier = Modifier,
    contentScale: ContentScale = ContentScale.Fit,
) {
    // contentScale is passed by name because Image's fourth positional parameter is alignment.
    Image(painterResource(drawableRes), contentDescription, modifier, contentScale = contentScale)
}
