/*
 * Shows a Compose settings screen for notification cleaning: a master switch row, a status banner
 * whose colors and text follow that switch, and a scrollable panel of per-app switches.
 * notifyEnabled is the shared state. It is read once from the enableNotifyCleaner preference (true
 * when absent), and it picks which banner is drawn, masks every per-app switch and covers the app
 * panel when off. setComposeContent builds the screen, NotifyAppList lays out one NotifyAppItem
 * per entry of SplashActivity.adLoadedState, and each item reports its own toggles through
 * AnalyticsUtils.setNotifyPermissionState. onSettingsClick logs an event and then opens
 * CleanerActivity only while notifyEnabled is true, finishing this activity in both cases.
 */
package com.norroro.clean.ui.activity.notify

import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.util.Base64
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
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
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import com.norroro.clean.CleanApplication
import com.norroro.clean.R
import com.norroro.clean.ui.base.BaseActivity
import app.analytics2.AnalyticsUtils
import app.analytics2.LaunchAppInfo
import com.norroro.clean.SplashActivity
import app.clean.ui.AppHelper.SectionHeader
import app.cleaner.SettingsShowJob
import app.cleaner.SettingsAction
import app.cleaner.SettingsLambda
import kotlinx.coroutines.CoroutineScope

class CleanerSettingActivity : BaseActivity() {
    companion object {
        @JvmField
        val DEFAULT_VALUE = 0
    }


    /**
     * Held as Compose state so every composable reading .value recomposes when it changes; the
     * preference is read only when the activity object is constructed, so this field does not pick
     * up later writes to enableNotifyCleaner unless code sets .value.
     */
    val notifyEnabled = mutableStateOf(CleanApplication.prefs.getBoolean("enableNotifyCleaner", true))

    @Composable
    override fun setComposeContent() {

        val context = LocalContext.current

        // Keyed on Unit, so the SettingsShowJob block runs once when this content enters
        // composition, on the effect's coroutine scope, and is cancelled when it leaves;
        // recompositions do not restart it.
        LaunchedEffect(Unit) {
            (SettingsShowJob(2, null) as suspend CoroutineScope.() -> Unit)(this)
        }

        // System back is routed to SettingsAction, while the header's back icon below calls
        // finish() directly, so the two ways out of the screen take different paths.
        BackHandler(onBack = SettingsAction(this@CleanerSettingActivity, 0))

        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(Color.White)
                .statusBarsPadding()
                .navigationBarsPadding()
        ) {
            Column {

                SectionHeader(
                    title = stringResource(R.string.notice_clean),
                    titleColor = Color(0xFF23345D),
                    icon = R.drawable.icon_back,
                    onBack = {
                        finish()
                    }
                )

                Spacer(Modifier.height(10.dp))

                // The fixed 45dp height minus 8dp of inner padding at top and bottom leaves 29dp,
                // which matches the tip icon size; the horizontal padding comes before background,
                // so the pill is inset 10dp from each screen edge.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(45.dp)
                        .padding(horizontal = 10.dp)
                        .background(
                            color = Color(0xFFEFF7FF),
                            shape = RoundedCornerShape(28.dp)
                        )
                        .padding(vertical = 8.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Spacer(Modifier.width(10.dp))
                    AsyncImage(
                        model = R.drawable.icon_noti_clean_tips,
                        contentDescription = null,
                        modifier = Modifier.size(29.dp)
                    )
                    Spacer(Modifier.width(10.dp))
                    Text(
                        text = stringResource(R.string.notice_clean_tip),
                        modifier = Modifier.weight(1f),
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Medium,
                        color = Color(0xFF23345D),
                        lineHeight = 16.41.sp
                    )

                    // The switch shows notifyEnabled, but its change handler is SettingsLambda, so
                    // the thumb only moves when that handler or other code writes
                    // notifyEnabled.value.
                    Switch(
                        notifyEnabled.value,
                        SettingsLambda(this@CleanerSettingActivity, 0),
                        modifier = Modifier.scale(0.8f),
                        colors = SwitchDefaults.colors(
                            checkedThumbColor = Color.White,
                            checkedTrackColor = Color(0xFF72D871),
                            uncheckedThumbColor = Color.White,
                            uncheckedTrackColor = Color(0xFF9DA9BD),
                            uncheckedBorderColor = Color(0xFF9DA9BD)
                        )
                    )

                    Spacer(Modifier.width(10.dp))
                }

                // Only one of the two banners is composed; both use 15dp inner vertical padding
                // and let their text wrap to at most two lines.
                if (notifyEnabled.value) {
                    // 打开了通知清理
                    Spacer(Modifier.height(10.dp))
                    Row(
                        modifier = Modifier.fillMaxWidth().padding(horizontal = 10.dp)
                            .background(
                                color = Color(0xFFEDF5FF),
                                shape = RoundedCornerShape(16.dp)
                            ).padding(vertical = 15.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Spacer(Modifier.width(10.dp))
                        AsyncImage(
                            model = R.drawable.icon_notify_tool_grey_bell,
                            contentDescription = null,
                            modifier = Modifier.size(26.dp)
                        )
                        Spacer(Modifier.width(10.dp))
                        Text(
                            text = stringResource(R.string.noti_clean_end_tip),
                            modifier = Modifier.weight(1f),
                            fontSize = 14.sp,
                            fontWeight = FontWeight.Medium,
                            color = Color(0xFF9DA9BD),
                            lineHeight = 16.41.sp,
                            maxLines = 2
                        )
                        Spacer(Modifier.width(10.dp))
                    }
                } else {
                    // 没有开通知
                    Spacer(Modifier.height(10.dp))
                    Row(
                        modifier = Modifier.fillMaxWidth().padding(horizontal = 10.dp)
                            .background(
                                color = Color(0xFFFFEDED),
                                shape = RoundedCornerShape(16.dp)
                            ).padding(vertical = 15.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Spacer(Modifier.width(10.dp))
                        AsyncImage(
                            model = R.drawable.icon_noti_clean_on,
                            contentDescription = null,
                            modifier = Modifier.size(26.dp)
                        )
                        Spacer(Modifier.width(10.dp))
                        Text(
                            text = stringResource(R.string.noti_clean_on_tip),
                            modifier = Modifier.weight(1f),
                            fontSize = 14.sp,
                            fontWeight = FontWeight.Medium,
                            color = Color(0xFFFF6565),
                            lineHeight = 16.41.sp,
                            maxLines = 2
                        )
                        Spacer(Modifier.width(10.dp))
                    }
                }

                Spacer(Modifier.height(10.dp))

                // 管理APP列表
                LazyColumn(
                    modifier = Modifier.fillMaxSize().background(Color.White),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    item {
                        NotifyAppList()
                    }
                }
            }
        }
    }

    /**
     * Draws one app row: the decoded icon, the app name, and a switch whose local state starts
     * from app.selected.
     */
    @Composable
    fun NotifyAppItem(app: LaunchAppInfo) {
        // remember has no key, so the state is seeded from app.selected only on the first
        // composition of this slot; later changes to that field are not read.
        val notifySwitch = remember { mutableStateOf(app.selected) }

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(45.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Spacer(Modifier.width(10.dp))

            // the app icon is stored as a Base64 encoded bitmap
            var drawable: BitmapDrawable? = null
            // The decode runs on every recomposition of this row. If Base64.decode rejects the
            // string, the exception is caught and drawable stays null, so AsyncImage gets a null
            // model; a null icon string skips decoding and ends the same way.
            val icon = app.appIconBase64
            if (icon != null) {
                try {
                    val bytes = Base64.decode(icon, Base64.DEFAULT)
                    val bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
                    drawable = BitmapDrawable(resources, bitmap)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            AsyncImage(
                model = drawable,
                contentDescription = null,
                modifier = Modifier.size(35.dp),
                contentScale = ContentScale.Inside
            )

            Spacer(Modifier.width(10.dp))
            Text(
                text = app.appName,
                modifier = Modifier.weight(1f),
                fontSize = 14.sp,
                fontWeight = FontWeight.Medium,
                color = Color(0xFF23345D),
                lineHeight = 16.41.sp
            )

            Switch(
                notifySwitch.value && notifyEnabled.value,
                {
                    // Local state is written first so the switch moves at once, then the new value
                    // is passed with the package name to AnalyticsUtils.
                    notifySwitch.value = it
                    AnalyticsUtils.setNotifyPermissionState(this@CleanerSettingActivity, app.packageName, it)
                },
                modifier = Modifier.scale(0.8f),
                colors = SwitchDefaults.colors(
                    checkedThumbColor = Color.White,
                    checkedTrackColor = Color(0xFF72D871),
                    uncheckedThumbColor = Color.White,
                    uncheckedTrackColor = Color(0xFF9DA9BD),
                    uncheckedBorderColor = Color(0xFF9DA9BD)
                )
            )

            Spacer(Modifier.width(10.dp))
        }
    }

    /**
     * FlowRow wraps its children onto new lines; each NotifyAppItem fills the max width, so every
     * item takes a line of its own.
     */
    @OptIn(ExperimentalLayoutApi::class)
    @Composable
    fun NotifyAppList() {
        Box(modifier = Modifier.fillMaxSize()) {
            FlowRow(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(horizontal = 10.dp)
                    .background(
                        color = Color(0xFFF7FBFF),
                        shape = RoundedCornerShape(16.dp)
                    )
                    .padding(top = 15.dp)
            ) {
                // Adds one row per entry, in list order; an empty list leaves only the panel
                // background with its 15dp top padding.
                SplashActivity.adLoadedState.value.forEach {
                    NotifyAppItem(it)
                }
            }
            // matchParentSize sizes the cover to the Box after the FlowRow is measured, without
            // changing the Box's own size; the 0x80 alpha white washes the rows out to about half
            // strength.
            if (!notifyEnabled.value) {
                // translucent cover that swallows touches while the cleaner is off
                Box(
                    modifier = Modifier
                        .matchParentSize()
                        .background(Color(0x80FFFFFF))
                        .align(Alignment.Center)
                        .clickable { }
                )
            }
        }
    }

    /**
     * Logs the click event with an empty callback, then finishes in both branches; CleanerActivity
     * is started before finishing only when notifyEnabled is true.
     */
    fun onSettingsClick() {
        AnalyticsUtils.logEvent("function_noticeclean_settings_click") { }
        if (notifyEnabled.value) {
            startActivity(Intent(this, CleanerActivity::class.java))
            // startActivity comes before finish, so the cleaner screen is launched while this one
            // is still on the stack, and then this one is removed.
            finish()
        } else {
            finish()
        }
    }
}
