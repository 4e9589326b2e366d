/*
 * Shows a battery screen that first plays a scan animation and then lists the battery's details
 * read from BatteryUtils.getStatus(). The observable scanning flag chooses what is shown: it
 * starts true, and the content switches from ScanAnimation to batteryDetails once runBatteryInfo
 * returns. A brightness observer runs for as long as the content is composed, with start and stop
 * tied to the composition. Both back paths go through onFinish, which logs an analytics event only
 * after the scan has ended and can reopen MainActivity before finishing.
 */
package com.norroro.clean.ui.activity

import app.analytics2.AnalyticsUtils
import android.content.Intent
import androidx.activity.compose.BackHandler
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.basicMarquee
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.system.BrightnessContentObserver
import app.battery.BatteryGraphic
import app.battery.BatteryStatus
import app.battery.formatChargeTime
import app.battery.formatRemainingTime
import app.battery.isCharging
import coil.compose.AsyncImage
import com.norroro.clean.R
import com.norroro.clean.ui.base.BaseActivity
import com.norroro.clean.widget.BatteryWidgetProvider
import app.clean.ui.AppHelper.SectionHeader
import components.ScanAnimation
import util.BatteryUtils
import app.clean.task.BatteryTimeSaver
import app.clean.task.ScanEndTracker
import app.clean.task.runBatteryInfo
import kotlinx.coroutines.CoroutineScope

/**
 * Compose screen whose content is chosen by scanning; onFinish is the single exit path for the
 * system back press and the header's back button.
 */
class BatteryInfoActivity : BaseActivity() {

    /**
     * Compose state, so writing it recomposes setComposeContent. It is set false in the first
     * LaunchedEffect, and onFinish reads it to decide whether to log the end-of-scan click.
     */
    @JvmField
    val scanning = mutableStateOf(true)
    companion object {
        // Lives in the companion, so it is shared by every instance of this activity. onFinish
        // consumes it: when it is true, onFinish resets it and opens MainActivity, so each time it
        // is set leads to at most one return.
        var returnToMain = false
    }
    @Composable
    override fun setComposeContent() {
        // Remembered so recomposition does not reset it to 0f. runBatteryInfo drives it, and
        // ScanAnimation reads its value on each recomposition while scanning is true.
        val progress = remember { Animatable(0f) }
        LaunchedEffect(Unit) {
            // The scan animation and the interstitial run in runBatteryInfo. scanning is cleared only if
            // it returns normally. If the effect is cancelled first, scanning stays true.
            runBatteryInfo(this@BatteryInfoActivity, progress)
            scanning.value = false
        }
        val lastLevel = BatteryWidgetProvider.lastLevel
        // Read again on every recomposition of this content, for example after scanning flips or
        // the observer updates level, so the details show the latest snapshot.
        val status = BatteryUtils.getStatus()
        val context = LocalContext.current
        // Remembered, so it survives recomposition. It reads 0 until the observer's first report.
        val level = remember { mutableIntStateOf(0) }
        val observer = BrightnessContentObserver(context) { level.intValue = it }
        // scale 0..255 to percent
        val levelindata = ((level.intValue / 255f) * 100).toInt()
        // Keyed on Unit, so the observer starts once when the content enters composition; the
        // DisposableEffect below stops it when the content leaves.
        LaunchedEffect(Unit) {
            observer.start()
        }
        DisposableEffect(Unit) {
            onDispose { observer.stop() }
        }
        // System back presses go through onFinish, the same as the top bar's onBack.
        BackHandler(true, ::onFinish)
        // Insets keep the header and body clear of the system bars. The header is pinned to the
        // top, and either the scan or the details fill the rest.
        Box(modifier = Modifier.fillMaxSize().statusBarsPadding().navigationBarsPadding()) {
            SectionHeader(
                Modifier.align(Alignment.TopCenter),
                stringResource(R.string.ft_battery),
                Color(0xFF23345D),
                2131558408,
                onBack = { onFinish() }
            )
            // Reading scanning.value here subscribes this branch, so the write after
            // runBatteryInfo swaps the animation for the details.
            if (scanning.value) {
                ScanAnimation(
                    Modifier.align(Alignment.Center),
                    progress.value,
                    "batteryScan",
                    stringResource(R.string.txt_battery),
                    "BatteryInfo",
                    false
                )
            } else {
                // Runs once, when the results branch first enters composition. scanning only goes
                // from true to false in this code, so this does not repeat while the screen stays
                // composed.
                LaunchedEffect(Unit) { (ScanEndTracker(2, null) as suspend CoroutineScope.() -> Unit)(this) }
                // status.capacity is passed as the level parameter, so the level card shows
                // capacity.
                batteryDetails(status, status.capacity)
            }
        }
    }

    @OptIn(ExperimentalFoundationApi::class)
    @Composable
    fun infoRow(modifier: Modifier, icon: Int, value: String, label: String) {
        Column(
            modifier = modifier
                .fillMaxWidth()
                .height(105.dp)
                .background(Color(0xFFF7FBFF), RoundedCornerShape(16.dp))
                .padding(top = 10.dp, bottom = 7.dp)
                .padding(horizontal = 10.dp),
            verticalArrangement = Arrangement.SpaceEvenly,
            horizontalAlignment = Alignment.Start,
        ) {
            // An Int model makes Coil load a drawable resource by its id.
            AsyncImage(model = icon, contentDescription = null, modifier = Modifier.size(40.dp))
            Text(
                text = value,
                modifier = Modifier,
                color = Color(0xFF23345D),
                fontSize = 14.sp,
                fontWeight = FontWeight.SemiBold,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
            Text(
                text = label,
                modifier = Modifier.basicMarquee(),
                color = Color(0xFF9DA9BD),
                fontSize = 14.sp,
                maxLines = 1
            )
        }
    }

    @Composable
    fun batteryDetails(status: BatteryStatus, level: Int) {
        LaunchedEffect(Unit) { (BatteryTimeSaver(2, null) as suspend CoroutineScope.() -> Unit)(this) }
        Column(
            modifier = Modifier
                .padding(top = 44.dp)
                .padding(horizontal = 10.dp)
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Spacer(Modifier.height(20.dp))
            // charging drives only the graphic; the later branches call isCharging again with the
            // same status.status.
            val charging = isCharging(status.status)
            BatteryGraphic(
                charging,
                status.capacity,
                Modifier.width(200.dp).height(100.dp).align(Alignment.CenterHorizontally)
            )
            Spacer(Modifier.height(20.dp))
            if (isCharging(status.status)) {
                Row(
                    modifier = Modifier.wrapContentWidth().align(Alignment.CenterHorizontally),
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    AsyncImage(model = 2131165453, contentDescription = null, modifier = Modifier.size(20.dp))
                    // fastCharging picks between two charging strings; this row appears only while
                    // charging.
                    val chargingText = if (status.fastCharging) stringResource(2131689680) else stringResource(2131689869)
                    Text(
                        text = chargingText,
                        modifier = Modifier,
                        color = Color(0xFF23345D),
                        fontSize = 16.sp,
                        fontWeight = FontWeight.SemiBold,
                        textAlign = TextAlign.End,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1
                    )
                }
            } else {
                Text(
                    text = stringResource(2131689636),
                    modifier = Modifier.align(Alignment.CenterHorizontally),
                    color = Color(0xFF23345D),
                    fontSize = 16.sp,
                    fontWeight = FontWeight.SemiBold,
                    textAlign = TextAlign.End,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
            }
            Spacer(Modifier.height(30.dp))
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(35.dp)
                    .background(Color(0xFFF7FBFF), RoundedCornerShape(10.dp)),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The label matches the estimate on the right: charge time while charging,
                // remaining time otherwise.
                val timeLabel = if (isCharging(status.status)) {
                    stringResource(2131689668)
                } else {
                    stringResource(2131689933)
                }
                Text(
                    text = timeLabel,
                    modifier = Modifier.weight(1f).padding(start = 10.dp),
                    color = Color(0xFF23345D),
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Medium,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
                // time to full while charging, otherwise time until empty
                val remaining = if (isCharging(status.status)) {
                    // The charge still needed is level (the full charge) minus remaining, for example
                    // 4000 − 3000 = 1000.
                    formatChargeTime(status.chargeUmps, status.level - status.remaining)
                } else {
                    // Discharging estimate from the consumption rate and the remaining charge.
                    formatRemainingTime(status.consumeUmps, status.remaining)
                }
                // Uses status.capacity, not the observed level. For example, 81 is green, 21 to 80 is
                // amber, and 20 or below is red.
                val remainingColor = if (status.capacity > 80) {
                    Color(0xFF72D871)
                } else if (status.capacity > 20) {
                    Color(0xFFF8B043)
                } else {
                    Color(0xFFFF6565)
                }
                // Both texts use weight 1f, so each takes half of the row; TextAlign.End keeps
                // this one flush right.
                Text(
                    text = remaining,
                    modifier = Modifier.weight(1f).padding(end = 10.dp),
                    color = remainingColor,
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Medium,
                    textAlign = TextAlign.End,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
            }
            Spacer(Modifier.height(20.dp))
            // Each row splits its width evenly between two weighted cards with a 13 dp gap.
            Row(
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                infoRow(Modifier.weight(1f), R.drawable.item_cycle, status.cycleCount, stringResource(R.string.home_battery))
                Spacer(Modifier.width(13.dp))
                // remaining / 1000 is integer division, so 3,499,999 becomes 3499; designCapacity
                // is shown unscaled.
                infoRow(Modifier.weight(1f), R.drawable.item_remaining, "${(status.remaining / 1000)}/${status.designCapacity} mAh", stringResource(R.string.design_capacity))
            }
            Spacer(Modifier.height(10.dp))
            Row(
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                infoRow(Modifier.weight(1f), R.drawable.item_health, status.health, stringResource(R.string.health))
                Spacer(Modifier.width(13.dp))
                // voltage is shown as it comes, followed by the mV suffix.
                infoRow(Modifier.weight(1f), R.drawable.item_voltage, "${status.voltage} mV", stringResource(R.string.voltage))
            }
            Spacer(Modifier.height(10.dp))
            Row(
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // This is status.capacity passed in as level, not status.level, so the two can
                // differ.
                infoRow(Modifier.weight(1f), R.drawable.item_batterylevel, "$level%", stringResource(R.string.level))
                Spacer(Modifier.width(13.dp))
                // temperature is shown unscaled, followed by °C.
                infoRow(Modifier.weight(1f), R.drawable.item_temp, "${status.temperature}°C", stringResource(R.string.battery_temperature))
            }
        }
    }
    /**
     * Called by both the system back press and the header's back button, so both paths log,
     * navigate and finish the same way.
     */
    fun onFinish() {
        // Logs the end-of-scan click only after the scan has finished; leaving mid-scan logs
        // nothing.
        if (scanning.value == false)
            this@BatteryInfoActivity.let {
                AnalyticsUtils.analyticsInstance.logEvent("function_scan_end_click") { }

            }
        if (returnToMain){
            returnToMain = false
            // MainActivity is started before finish(), so it is in place when this activity
            // closes.
            startActivity(Intent(this, MainActivity::class.java))
        }
        // Finishes in every case, whether or not MainActivity was started.
        finish()
    }
}
