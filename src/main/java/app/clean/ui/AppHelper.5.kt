package app.clean.ui

import android.app.UiModeManager
import android.content.pm.PackageManager
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.norroro.clean.ui.base.BaseActivity
import ext.noRippleClickable as clickableItem
import image.AppImage
import locals.LocalActivity
import app.clean.check.PermissionUtils
import viewmodel.CleanViewState
import java.lang.reflect.Method
import java.util.concurrent.TimeUnit

object AppHelper {

    @JvmField
    var initialized: Boolean = false

    @JvmField
    var uiModeManager: UiModeManager? = null

    @JvmField
    var reflectedMethod: Method? = null

    @JvmField
    var methodResolved: Boolean = false

    @JvmStatic
    @Composable
    fun DashboardContent(state: CleanViewState) {
        val context = LocalContext.current
        val daysInstalled = try {
            val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
            // Counts the install day as day 1, because toDays truncates. Installed 10 minutes ago
            // gives 1 + 0 = 1, and installed 36 hours ago gives 1 + 1 = 2.
            1L + TimeUnit.MILLISECONDS.toDays(System.currentTimeMillis() - packageInfo.firstInstallTime)
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
            1L // Default to 1
        }
        // A hard cast, so this throws ClassCastException if LocalActivity provides anything that
        // is not a BaseActivity.
        val activity = LocalActivity.current as BaseActivity

        // Notify cleaner entry, listed first while the check fails
        if (!PermissionUtils.hasStoragePermission(context)) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(64.dp)
                    .padding(horizontal = 15.dp)
                    .clickableItem { openNotifyCleaner(context) }
                    .background(Color(0xFFEDF5FF), RoundedCornerShape(16.dp)),
                verticalAlignment = Alignment.CenterVertically
            ) {
                AppImage(2131558419, null, Modifier.padding(start = 12.dp).size(40.dp))
                Text(
                    text = stringResource(2131689877),
                    modifier = Modifier.padding(horizontal = 8.dp).weight(1f),
                    color = Color(0xFF23345D),
                    minLines = 1,
                    style = MaterialTheme.typography.bodyLarge
                )
                Box(
                    modifier = Modifier.fillMaxHeight().wrapContentWidth(),
                    contentAlignment = Alignment.Center
                ) {
                    AppImage(2131558441, null, Modifier.padding(end = 16.dp).size(24.dp).align(Alignment.Center))
                    // The clicked marker takes precedence. If the key is in both clickedItems and
                    // redDotItems, only the clicked image is drawn and the red dot is hidden.
                    if (state.clickedItems.value.contains("clickedNotifyCleaner")) {
                        AppImage(2131558439, null, Modifier.padding(4.dp).size(17.dp).align(Alignment.TopEnd))
                    } else if (state.redDotItems.value.contains("clickedNotifyCleaner")) {
                        // An 8dp red dot pinned to the top end corner of the trailing box, drawn
                        // over the arrow.
                        Box(
                            Modifier.padding(8.dp).size(8.dp).background(Color(0xFFFF3A35), CircleShape)
                                .align(Alignment.TopEnd)
                        )
                    }
                }
            }
            // Only the top variant needs a trailing gap, since the device status row follows
            // directly.
            Spacer(Modifier.height(16.dp))
        }

        // Device status
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(64.dp)
                .padding(horizontal = 15.dp)
                .clickableItem { openDeviceStatus(context) }
                .background(Color(0xFFEDF5FF), RoundedCornerShape(16.dp)),
            verticalAlignment = Alignment.CenterVertically
        ) {
            AppImage(2131558414, null, Modifier.padding(start = 12.dp).size(40.dp))
            Text(
                text = stringResource(2131689635),
                modifier = Modifier.padding(horizontal = 8.dp).weight(1f),
                color = Color(0xFF23345D),
                minLines = 1,
                style = MaterialTheme.typography.bodyLarge
            )
            Box(
                modifier = Modifier.fillMaxHeight().wrapContentWidth(),
                contentAlignment = Alignment.Center
            ) {
                AppImage(2131558441, null, Modifier.padding(end = 16.dp).size(24.dp).align(Alignment.Center))
                if (state.clickedItems.value.contains("clickedDeviceStatus")) {
                    AppImage(2131558439, null, Modifier.padding(4.dp).size(17.dp).align(Alignment.TopEnd))
                } else if (state.redDotItems.value.contains("clickedDeviceStatus")) {
                    Box(
                        Modifier.padding(8.dp).size(8.dp).background(Color(0xFFFF3A35), CircleShape)
                            .align(Alignment.TopEnd)
                    )
                }
            }
        }
        Spacer(Modifier.height(16.dp))

        // Battery info
        val batteryLevel = state.batteryLevel.intValue
        // Icon and colour share the same boundaries: 80 and above, 20 to 79, and below 20. For
        // example, 80 is green, 79 is orange and 19 is red. Change both when moving a threshold.
        val batteryIconRes = when {
            batteryLevel >= 80 -> 2131165528
            batteryLevel >= 20 -> 2131165530
            else -> 2131165529
        }
        val batteryTextColor = when {
            batteryLevel >= 80 -> Color(0xFF72D871) // Green
            batteryLevel >= 20 -> Color(0xFFFF892E) // Orange
            else -> Color(0xFFF41515) // Red
        }
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(64.dp)
                .padding(horizontal = 15.dp)
                .clickableItem { openBatteryInfo(context) }
                .background(Color(0xFFEDF5FF), RoundedCornerShape(16.dp)),
            verticalAlignment = Alignment.CenterVertically
        ) {
            AppImage(2131558412, null, Modifier.padding(start = 12.dp).size(40.dp))
            Text(
                text = stringResource(2131689558),
                modifier = Modifier.padding(horizontal = 8.dp).weight(1f),
                color = Color(0xFF23345D),
                minLines = 1,
                style = MaterialTheme.typography.bodyLarge
            )
            Box(
                modifier = Modifier.fillMaxHeight().wrapContentWidth(),
                contentAlignment = Alignment.Center
            ) {
                // The icon, percentage and arrow form one centred row so that the badge below can
                // still pin to the box's top end.
                Row(
                    modifier = Modifier.align(Alignment.Center),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    AppImage(batteryIconRes, null, Modifier.size(14.dp))
                    Spacer(Modifier.width(7.dp))
                    Text(
                        text = "${batteryLevel}%",
                        color = batteryTextColor,
                        fontSize = 12.sp
                    )
                    Spacer(Modifier.width(6.dp))
                    AppImage(2131558441, null, Modifier.padding(end = 16.dp).size(24.dp))
                }
                if (state.clickedItems.value.contains("clickedBatteryInfo")) {
                    AppImage(2131558439, null, Modifier.padding(4.dp).size(17.dp).align(Alignment.TopEnd))
                } else if (state.redDotItems.value.contains("clickedBatteryInfo")) {
                    Box(
                        Modifier.padding(8.dp).size(8.dp).background(Color(0xFFFF3A35), CircleShape)
                            .align(Alignment.TopEnd)
                    )
                }
            }
        }
        Spacer(Modifier.height(16.dp))

        // Speed test, showing the last measured speed
        val speedTestText = "${com.facebook.appevents.i_2.u(state.networkSpeed.value.first.toLong())}/S"
        // The trailing text uses only the first element of networkSpeed, converted to Long and
        // formatted by i_2.u, with "/S" appended.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(64.dp)
                .padding(horizontal = 15.dp)
                .clickableItem { openSpeedTest(context) }
                .background(Color(0xFFEDF5FF), RoundedCornerShape(16.dp)),
            verticalAlignment = Alignment.CenterVertically
        ) {
            AppImage(2131558420, null, Modifier.padding(start = 12.dp).size(40.dp))
            Text(
                text = stringResource(2131689972),
                modifier = Modifier.padding(horizontal = 8.dp).weight(1f),
                color = Color(0xFF23345D),
                minLines = 1,
                style = MaterialTheme.typography.bodyLarge
            )
            // This box mirrors the battery row's layout, with a fixed blue value text instead of a
            // level-dependent colour.
            Box(
                modifier = Modifier.fillMaxHeight().wrapContentWidth(),
                contentAlignment = Alignment.Center
            ) {
                Row(
                    modifier = Modifier.align(Alignment.Center),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    AppImage(2131165421, null, Modifier.size(14.dp))
                    Spacer(Modifier.width(7.dp))
                    Text(
                        text = speedTestText,
                        color = Color(0xFF4375F8),
                        fontSize = 12.sp
                    )
                    Spacer(Modifier.width(6.dp))
                    AppImage(2131558441, null, Modifier.padding(end = 16.dp).size(24.dp))
                }
                if (state.clickedItems.value.contains("clickedSpeedTest")) {
                    AppImage(2131558439, null, Modifier.padding(4.dp).size(17.dp).align(Alignment.TopEnd))
                } else if (state.redDotItems.value.contains("clickedSpeedTest")) {
                    Box(
                        Modifier.padding(8.dp).size(8.dp).background(Color(0xFFFF3A35), CircleShape)
                            .align(Alignment.TopEnd)
                    )
                }
            }
        }

        // Notify cleaner entry, listed last once the check passes
        if (PermissionUtils.hasStoragePermission(context)) {
            // The speed test row has no trailing spacer, so this bottom variant adds its own
            // leading 16dp. With the 16dp after it and the 20dp below, the banner sits 36dp under
            // this row. When the entry is listed at the top, the banner sits only 20dp under speed
            // test.
            Spacer(Modifier.height(16.dp))
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(64.dp)
                    .padding(horizontal = 15.dp)
                    .clickableItem { openNotifyCleaner(context) }
                    .background(Color(0xFFEDF5FF), RoundedCornerShape(16.dp)),
                verticalAlignment = Alignment.CenterVertically
            ) {
                AppImage(2131558419, null, Modifier.padding(start = 12.dp).size(40.dp))
                Text(
                    text = stringResource(2131689877),
                    modifier = Modifier.padding(horizontal = 8.dp).weight(1f),
                    color = Color(0xFF23345D),
                    minLines = 1,
                    style = MaterialTheme.typography.bodyLarge
                )
                Box(
                    modifier = Modifier.fillMaxHeight().wrapContentWidth(),
                    contentAlignment = Alignment.Center
                ) {
                    AppImage(2131558441, null, Modifier.padding(end = 16.dp).size(24.dp).align(Alignment.Center))
                    if (state.clickedItems.value.contains("clickedNotifyCleaner")) {
                        AppImage(2131558439, null, Modifier.padding(4.dp).size(17.dp).align(Alignment.TopEnd))
                    } else if (state.redDotItems.value.contains("clickedNotifyCleaner")) {
                        Box(
                            Modifier.padding(8.dp).size(8.dp).background(Color(0xFFFF3A35), CircleShape)
                                .align(Alignment.TopEnd)
                        )
                    }
                }
            }
            Spacer(Modifier.height(16.dp))
        }

        Spacer(Modifier.height(20.dp))

        // Banner with the number of days since installation
        Box(modifier = Modifier.fillMaxWidth().padding(horizontal = 30.dp)) {
            // Crop scaling fills the full width, and the text below is overlaid at the bottom end
            // of the image.
            AppImage(2131558413, null, Modifier.fillMaxWidth(), contentScale = ContentScale.Crop)
            // The day count is bold 40sp and followed by a space, then the two strings follow on
            // separate lines at normal size.
            val daysInstalledText = buildAnnotatedString {
                withStyle(SpanStyle(fontSize = 40.sp, fontWeight = FontWeight.Bold)) {
                    append("$daysInstalled ")
                }
                append(stringResource(2131689625) + "\n" + stringResource(2131689705))
            }
            // minLines = 2 reserves room for the two-line label even when the strings are short,
            // and the end and bottom padding keep the text inside the banner art.
            Text(
                text = daysInstalledText,
                modifier = Modifier.align(Alignment.BottomEnd).padding(end = 40.dp, bottom = 14.dp),
                color = Color.White,
                textAlign = TextAlign.Center,
                lineHeight = 18.75.sp,
                minLines = 2,
                style = MaterialTheme.typography.bodyLarge
            )
        }
    }

}
