package app.dashboard

import android.app.ActivityManager
import android.content.Context
import android.os.BatteryManager
import android.os.Build
import android.os.Environment
import android.os.StatFs
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.analytics2.AnalyticsUtils
import com.norroro.clean.R
import common.ResImage
import ext.noRippleClickable

// Helpers of the home and device-status screens.
object DashboardComposables {
    // How the Files tab launchers store a permission result.
    @JvmStatic
    fun setStateValue(state: MutableState<Boolean>, value: Boolean) {
        state.value = value
    }

    // The device-status cards scroll as one column.
    fun listScroll(modifier: Modifier, state: ScrollState): Modifier = modifier.verticalScroll(state)

    @Composable
    fun rememberListScroll(): ScrollState = rememberScrollState()

    // The phone's maker and model, and its Android version.
    @Composable
    fun statusHeader() {
        Column(Modifier.fillMaxWidth().padding(horizontal = 15.dp)) {
            Text("${Build.MANUFACTURER} ${Build.MODEL}", color = Color(0xFF23345D), fontSize = 20.sp)
            Text("Android ${Build.VERSION.RELEASE}", color = Color(0xFF9DA9BD), fontSize = 14.sp)
        }
    }

    // The battery level; a tap runs onItemClick.
    @Composable
    fun batteryButton(onItemClick: () -> Unit) {
        val battery = LocalContext.current.getSystemService(Context.BATTERY_SERVICE) as BatteryManager
        Card(stringResource(R.string.txt_battery), "${battery.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY)}%", onItemClick)
    }

    // The charging reminders, with whether the phone charges now; a tap runs onItemClick.
    @Composable
    fun cpuButton(onItemClick: () -> Unit) {
        val battery = LocalContext.current.getSystemService(Context.BATTERY_SERVICE) as BatteryManager
        Card(stringResource(R.string.reminders), stringResource(if (battery.isCharging) R.string.charging_label2 else R.string.charging_label), onItemClick)
    }

    // Memory in use out of the total; a tap runs onItemClick.
    @Composable
    fun memoryButton(onItemClick: () -> Unit) {
        val memory = ActivityManager.MemoryInfo()
        (LocalContext.current.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager).getMemoryInfo(memory)
        Card(stringResource(R.string.widget_main), usedOfTotal(memory.totalMem - memory.availMem, memory.totalMem), onItemClick)
    }

    // Internal storage in use out of the total.
    @Composable
    fun storageButton() {
        val stat = StatFs(Environment.getDataDirectory().path)
        Card(stringResource(R.string.widget_storage_title), usedOfTotal(stat.totalBytes - stat.availableBytes, stat.totalBytes), null)
    }

    // The screen's size in pixels.
    @Composable
    fun displayButton() {
        val metrics = LocalContext.current.resources.displayMetrics
        Card(stringResource(R.string.device_display), "${metrics.widthPixels} × ${metrics.heightPixels}", null)
    }

    private fun usedOfTotal(used: Long, total: Long) = "${AnalyticsUtils.formatSize(used)} / ${AnalyticsUtils.formatSize(total)}"

    // One card: its title, its value and, where it can be tapped, an arrow.
    @Composable
    private fun Card(title: String, value: String, onClick: (() -> Unit)?) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(64.dp)
                .padding(horizontal = 15.dp)
                .noRippleClickable { onClick?.invoke() }
                .background(Color(0xFFEDF5FF), RoundedCornerShape(16.dp))
                .padding(horizontal = 12.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(title, Modifier.weight(1f), color = Color(0xFF23345D), fontSize = 16.sp)
            Text(value, color = Color(0xFF4375F8), fontSize = 14.sp)
            if (onClick != null) ResImage(2131558441, null, Modifier.size(24.dp))
        }
    }
}

// The same for the Files tab permission coroutines.
fun MutableState<Boolean>.setStateValue(value: Boolean) = DashboardComposables.setStateValue(this, value)
