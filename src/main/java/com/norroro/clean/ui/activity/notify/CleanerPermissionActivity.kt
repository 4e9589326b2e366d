/*
 * Renders the screen shown when notification-listener access is missing: a header, a title text, a
 * looping Lottie animation and a bottom button. The showPermissionDialog flag decides whether
 * PermissionDialog composes a ConfirmDialog. Each time that dialog enters composition, a request
 * counter is incremented and a timestamp is stored in shared preferences. The dialog's actions are
 * a PermissionGuideAction and a MenuActionHandler that receives a launcher built from the
 * StartActivityForResult contract. Back, the bottom button and the dialog each get a
 * PermissionGuideAction with its own index, 0, 1 and 2.
 */
package com.norroro.clean.ui.activity.notify

import android.content.Intent
import android.provider.Settings
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.rememberLottieComposition
import com.norroro.clean.CleanApplication
import com.norroro.clean.R
import com.norroro.clean.ui.base.BaseActivity
import dialog.ConfirmDialog
import androidx.activity.compose.rememberLauncherForActivityResult
import app.clean.ui.AppHelper.SectionHeader
import app.clean.ui.AppHelper.captionText
import app.cleaner.GuideShowJob
import app.cleaner.PermissionShowJob
import app.cleaner.PermissionGuideAction
import app.clean.check.rememberLauncherChannel
import app.clean.task.MenuActionHandler
import kotlinx.coroutines.CoroutineScope

class CleanerPermissionActivity : BaseActivity() {
    companion object {
        @JvmField
        val ZERO_INDEX = 0
    }

    /**
     * This class only reads the flag; while it is true, PermissionDialog composes the dialog and
     * its counting effects.
     */
    @JvmField
    val showPermissionDialog = mutableStateOf(false)

    @Composable
    override fun setComposeContent() {
        val context = LocalContext.current
        // Keyed on Unit, so the guide job runs once per composition of this content.
        LaunchedEffect(Unit) { (GuideShowJob(2, null) as suspend CoroutineScope.() -> Unit)(this) }
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(Color.White)
                .statusBarsPadding()
                .navigationBarsPadding()
        ) {
            // Composed as the first child of the Box. It emits nothing while the flag is false, so
            // the layout below is unaffected then.
            PermissionDialog()
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .background(Color.White),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                SectionHeader(
                    Modifier,
                    stringResource(R.string.clean_cleaner_title),
                    Color(0xFF23345D),
                    2131558408,
                    onBack = PermissionGuideAction(this@CleanerPermissionActivity, 0)
                )
                Spacer(modifier = Modifier.height(20.dp))
                Text(
                    text = stringResource(2131689586),
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 30.dp),
                    color = Color(0xFF23345D),
                    fontSize = 22.sp,
                    fontWeight = FontWeight.W600,
                    textAlign = TextAlign.Center,
                    lineHeight = 26.32.sp
                )
                Spacer(modifier = Modifier.height(28.dp))
                // The composition stays null until the asset has loaded, so the animation appears
                // only after loading and then loops forever.
                val composition by rememberLottieComposition(LottieCompositionSpec.Asset("anim/noNotifyCleaner.json"))
                LottieAnimation(
                    composition,
                    Modifier.wrapContentSize(),
                    iterations = LottieConstants.IterateForever,
                    contentScale = ContentScale.None
                )
            }
            // Aligned to the bottom of the Box over the column, and it stays visible whether or
            // not the dialog is showing.
            captionText(
                Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 20.dp)
                    .padding(bottom = 10.dp)
                    .navigationBarsPadding()
                    .height(58.dp)
                    .clickable(onClick = PermissionGuideAction(this@CleanerPermissionActivity, 1))
                    .background(
                        Brush.horizontalGradient(listOf(Color(0xFF3C90F6), Color(0xFF4B53FA))),
                        RoundedCornerShape(16.dp)
                    )
                    .align(Alignment.BottomCenter),
                stringResource(2131690014),
                Color.White
            )
        }
    }

    @Composable
    fun PermissionDialog() {
        // remember keeps one contract instance, so rememberLauncherChannel gets the same contract
        // on every recomposition.
        val contract = remember { ActivityResultContracts.StartActivityForResult() }
        val launcher = rememberLauncherChannel(contract)
        // When the flag turns false, the effects below leave composition. If it turns true again,
        // they run again, so each showing is counted once.
        if (showPermissionDialog.value) {
            LaunchedEffect(Unit) { (PermissionShowJob(2, null) as suspend CoroutineScope.() -> Unit)(this) }
            // count each time the permission request is shown
            LaunchedEffect(Unit) {
                // The counter update is a read-then-write: a stored 2 becomes 3, and a missing key
                // counts from 0 to 1.
                val editor = CleanApplication.prefs.edit()
                val requestCount = CleanApplication.prefs.getInt("requestNotifyCleanerCnt", 0)
                editor.putInt("requestNotifyCleanerCnt", requestCount + 1).apply()
                // The time is stored in epoch milliseconds through a second editor. Both apply
                // calls write asynchronously.
                CleanApplication.prefs.edit()
                    .putLong("lastApplyNotifyCleanerTime", System.currentTimeMillis())
                    .apply()
            }
            // The dialog is given two actions: the guide action with index 2, and the menu handler
            // that holds the result launcher.
            ConfirmDialog(
                2131558453,
                stringResource(2131689915),
                buildAnnotatedString {
                    append(stringResource(2131689703))
                },
                stringResource(2131689702),
                PermissionGuideAction(this@CleanerPermissionActivity, 2),
                MenuActionHandler(6, this@CleanerPermissionActivity, launcher)
            )
        }
    }
}
