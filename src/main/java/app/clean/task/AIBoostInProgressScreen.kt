/*
 * Renders a summary row above the scanned APK list, with the count and summed size of
 * activity.scannedApks in coloured spans and a tappable Size label. Reading sortReversed.value
 * here recomposes the row, so the arrow swaps whenever that state flips.
 */
package app.clean.task

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.analytics2.AnalyticsUtils
import com.norroro.clean.R
import com.norroro.clean.ui.activity.ApksActivity
import common.ResImage
import ext.noRippleClickable

/**
 * The apk list's header (the compiled list content, case 0): "n Total（size）" and the
 * Size sort toggle, which ApksClickAction's sort kind (7) flips.
 */
@Composable
fun AIBoostInProgressScreen(activity: ApksActivity) {
    // The count and the size both come from this one list, so they always describe the same set of
    // APKs.
    val apks = activity.scannedApks
    Spacer(Modifier.height(10.dp))
    Row(
        Modifier.fillMaxWidth().height(35.dp).background(Color(0xFFF7FBFF), RoundedCornerShape(10.dp)).padding(end = 10.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        val summary = buildAnnotatedString {
            withStyle(SpanStyle(color = Color(0xFF4375F8))) { append(apks.size.toString()) }
            // Full-width brackets wrap the formatted sum of every APK's byte size.
            append(" " + stringResource(R.string.total) + "\uff08")
            withStyle(SpanStyle(color = Color(0xFFFF6565))) { append(AnalyticsUtils.formatSize(apks.sumOf { it.size })) }
            append("\uff09")
        }
        // weight(1f) gives the summary the leftover width, so the toggle stays at the row's end.
        // maxLines = 1 keeps the text inside the fixed 35 dp height.
        Text(summary, Modifier.padding(start = 10.dp).weight(1f), color = Color(0xFF23345D), fontSize = 12.sp, maxLines = 1)
        // The handler is remembered per activity, so it is not rebuilt on every recomposition.
        val toggle = remember(activity) { ApksClickAction(activity, 7) }
        Row(Modifier.noRippleClickable(toggle), verticalAlignment = Alignment.CenterVertically) {
            Text(stringResource(R.string.size), color = Color(0xFF9DA9BD), fontSize = 12.sp, fontWeight = FontWeight.Medium)
            Spacer(Modifier.width(5.dp))
            // When sortReversed is true the down arrow shows, otherwise the up arrow.
            ResImage(if (activity.sortReversed.value) R.drawable.ic_sort_down else R.drawable.ic_sort_up, null, Modifier.size(15.dp))
        }
    }
    Spacer(Modifier.height(16.dp))
}
