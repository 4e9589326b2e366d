package app.clean.task

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.analytics2.AnalyticsUtils
import com.norroro.clean.R
import com.norroro.clean.ui.activity.ApksActivity

/** The apk list's header: how many apks the scan found and their total size. */
@Composable
fun AIBoostInProgressScreen(activity: ApksActivity) {
    val apks = activity.scannedApks
    Text(
        "${stringResource(R.string.apks)}: ${apks.size} · ${AnalyticsUtils.formatSize(apks.sumOf { it.size })}",
        Modifier.fillMaxWidth().padding(vertical = 10.dp),
        color = Color(0xFF23345D),
        fontSize = 16.sp
    )
}
