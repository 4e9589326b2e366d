/*
 * Runs a device scan screen that shows a progress animation and then a list of dashboard buttons.
 * While the `scanning` state is true, ScanAnimation draws the value of an Animatable that the
 * suspend call DeviceStatusLoop drives. When that call returns, the flag flips to false and the
 * screen recomposes into ActionButtons. Effects in the finished state run DeviceTimeSaver and
 * ScanEndReporter in the composition's coroutine scope. Button clicks either open a tab through
 * TabActivityLauncher with an integer index or finish the activity.
 */
package com.norroro.clean.ui.activity

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.clean.ui.AppHelper
import components.ScanAnimation
import com.norroro.clean.R
import com.norroro.clean.ui.base.BaseActivity
import locals.LocalActivity
import app.dashboard.DashboardComposables
import ext.getString
import app.clean.check.PermissionUtils
import app.clean.tabs.TabActivityLauncher
import app.clean.task.DeviceTimeSaver
import app.clean.task.DeviceStatusLoop
import app.clean.task.ScanEndReporter
import app.background.monitor.NotifyManager
import kotlinx.coroutines.CoroutineScope
import app.clean.ui.AppHelper.SectionHeader

class DevicesActivity : BaseActivity() {

    @JvmField
    val scanning = mutableStateOf(true)
    /**
     * Delegates to scanning, so a write through either name changes the same Compose state and
     * triggers recomposition.
     */
    private var isScaning by scanning

    @Composable
    override fun setComposeContent() {
        // Remembered so the value survives recompositions. It starts at 0f and is handed to
        // DeviceStatusLoop, while ScanAnimation reads its current value on each frame.
        val scanProgress = remember { Animatable(0f) }

        // Keyed on Unit, so it runs once per entry into composition. DeviceStatusLoop animates 0f to 1f
        // and shows the interstitial, then the scan ends.
        LaunchedEffect(Unit) {
            DeviceStatusLoop(scanProgress, this@DevicesActivity)
            // Reached only when DeviceStatusLoop returns normally. If it throws, including on
            // cancellation, the flag stays true.
            isScaning = false
        }


        Box(Modifier.fillMaxSize().statusBarsPadding().navigationBarsPadding()) {
            SectionHeader(
                modifier = Modifier.align(Alignment.TopCenter),
                title = R.string.tabbonus.getString(),
                titleColor = Color(0xFF23345D),
                icon = R.mipmap.dic_ic_back_grey,
                onBack = { finish() },
            )
            // Reading isScaning here subscribes this scope to the flag, so flipping it swaps the
            // animation for the buttons.
            if (isScaning) {
                ScanAnimation(
                    Modifier.align(Alignment.Center),
                    scanProgress.value,
                    "deviceScan",
                    R.string.scanning.getString(),
                    "devicestatus",
                    false
                )
            }else{
                // This effect enters composition only when the else branch first appears, so with
                // key Unit it runs once per switch to the finished state. ScanEndReporter starts
                // only after DeviceTimeSaver returns.
                LaunchedEffect(Unit) {
                    // save time
                    (DeviceTimeSaver(2, null) as suspend CoroutineScope.() -> Unit)(this)
                    (ScanEndReporter(2, null) as suspend CoroutineScope.() -> Unit)(this)
                }
                ActionButtons()
            }

        }
    }

    @Composable
    fun ActionButtons() {

        // Assumes LocalActivity provides a BaseActivity; any other value makes this cast throw
        // ClassCastException.
        val activity = LocalActivity.current as BaseActivity
        val localTheme = AppHelper.localTheme()
        // Read once on first composition. The cpu click re-reads it before deciding, so a listener
        // enabled in settings meanwhile is picked up.
        val isNotificationEnabled = remember {
            mutableStateOf(PermissionUtils.isNotificationListenerEnabled(this@DevicesActivity))
        }
        // Runs once each time ActionButtons enters composition, separately from the effect in
        // setComposeContent.
        LaunchedEffect(Unit) {
            // save time
            (DeviceTimeSaver(2, null) as suspend CoroutineScope.() -> Unit)(this)
        }

        Column(
            modifier = DashboardComposables.listScroll(
                Modifier.padding(top = 44.dp).padding(horizontal = 10.dp),
                DashboardComposables.rememberListScroll()
            )
        ) {
            Spacer(modifier = Modifier.height(10.dp))

            DashboardComposables.statusHeader()

            Spacer(modifier = Modifier.height(10.dp))

            // Battery opens tab index 1, using this activity as the launcher context.
            DashboardComposables.batteryButton(
                onItemClick = { TabActivityLauncher(this@DevicesActivity, 1)() },
            )
            Spacer(modifier = Modifier.height(10.dp))
            DashboardComposables.cpuButton(
                onItemClick = {
                    if (localTheme.isMyTheme) {
                        TabActivityLauncher(activity, 5)()
                    } else {
                        isNotificationEnabled.value =
                            PermissionUtils.isNotificationListenerEnabled(this@DevicesActivity)
                        if (isNotificationEnabled.value) {
                            if (PermissionUtils.hasPostNotificationsPermission(activity)) NotifyManager.showResidentNotification()
                            TabActivityLauncher(activity, 5)()
                        } else {
                            TabActivityLauncher(this@DevicesActivity, 6)()
                        }
                    }
                },

                )
            Spacer(modifier = Modifier.height(10.dp))
            // Memory only closes this screen, returning to whatever lies below it in the back
            // stack.
            DashboardComposables.memoryButton(
                onItemClick = { finish() }
            )

            Spacer(modifier = Modifier.height(10.dp))

            // Storage and display are given no click handler here.
            DashboardComposables.storageButton()
            Spacer(modifier = Modifier.height(10.dp))

            DashboardComposables.displayButton()
        }
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
