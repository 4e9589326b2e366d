/*
 * Builds an about screen in Compose with a header that has a back action, a tappable image, a
 * version label and the installed app's version name, all on a white background padded for the
 * system bars. Two dialogs are driven by boolean state fields that renderDialogs reads while
 * setComposeContent is composed. The first dialog's buttons and body come from AboutUsAction with
 * indices 0 to 2, and the second dialog uses index 3 plus renderDeviceInfo. Dismissing either
 * dialog clears only its own flag. renderDeviceInfo shows the ANDROID_ID, which can be copied by
 * long press, followed by the values from getGuideType, getMaxRetries and getMaxSessions.
 */
package com.norroro.clean.ui.activity

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.provider.Settings
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.norroro.clean.R
import com.norroro.clean.ui.base.BaseActivity
import app.ui.compose.getGuideType
import app.ui.compose.getMaxRetries
import app.ui.compose.getMaxSessions
import common.ResImage
import app.clean.ui.AppHelper
import app.clean.task.AboutUsAction

class AboutUsActivity : BaseActivity() {

    /**
     * These are Compose state, so writes from click handlers, dismiss callbacks or setFirstDialogVisible
     * recompose setComposeContent.
     */
    val titleText = mutableStateOf("")
    /**
     * While true, the first dialog is shown; the image tap or setFirstDialogVisible sets it, and
     * that dialog's dismiss request clears it.
     */
    val firstDialogVisible = mutableStateOf(false)
    /**
     * While true, the device info dialog is shown; that dialog's dismiss request sets it back to
     * false.
     */
    val secondDialogVisible = mutableStateOf(false)

    /** The password field's text: the same state as titleText. */
    val inputText get() = titleText

    @Composable
    override fun setComposeContent() {
        val context = LocalContext.current
        // AlertDialog draws in its own dialog window, so calling renderDialogs ahead of the Box
        // does not change the screen layout.
        renderDialogs()
        Box(modifier = Modifier
            .fillMaxSize()
            .background(Color.White)
            .statusBarsPadding()
            .navigationBarsPadding()) {
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .background(Color.White),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The back action goes through the back dispatcher, so any registered back
                // callbacks run before the default handling; the integer literal is passed to
                // SectionHeader as is.
                AppHelper.SectionHeader(
                    Modifier,
                    stringResource(R.string.more_title),
                    Color(0xFF23345D),
                    2131558408,
                    onBack = {
                        onBackPressedDispatcher.onBackPressed()
                    }
                )
                Spacer(Modifier.height(191.dp))
                // Tapping the image sets the same flag that setFirstDialogVisible(true) sets.
                ResImage(R.drawable.ic_sam_bi_activ_close, null, Modifier.size(125.dp).clickable {
                    firstDialogVisible.value = true
                })
                Spacer(Modifier.height(20.dp))
                Text(
                    text = stringResource(R.string.more_version),
                    modifier = Modifier.fillMaxWidth(),
                    color = Color(0xFF23345D),
                    fontSize = 28.sp,
                    fontWeight = FontWeight.Bold,
                    fontFamily = FontFamily.Serif,
                    textAlign = TextAlign.Center,
                    maxLines = 1
                )
                Spacer(Modifier.height(10.dp))
                // getPackageInfo with flags 0 looks up this app's own package and runs again on
                // each recomposition of this block; a versionName of 1.2 is shown as V1.2.
                Text(
                    text = "V${context.packageManager.getPackageInfo(context.packageName,  0).versionName}",
                    modifier = Modifier.fillMaxWidth(),
                    color = Color(0xFF23345D),
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Medium,
                    textAlign = TextAlign.Center,
                    maxLines = 1
                )
                Spacer(Modifier.height(380.dp))
            }
        }
    }

    @Composable
    private fun renderDialogs() {
        // The two flags are independent, so both dialogs can be on screen at the same time.
        if (firstDialogVisible.value) {
            AlertDialog(
                onDismissRequest = { firstDialogVisible.value = false },
                confirmButton = { AboutUsAction(0, this) },
                dismissButton = { AboutUsAction(1, this) },
                text = { AboutUsAction(2, this) }
            )
        }
        if (secondDialogVisible.value) {
            AlertDialog(
                onDismissRequest = { secondDialogVisible.value = false },
                confirmButton = { AboutUsAction(3, this) },
                text = { renderDeviceInfo() }
            )
        }
    }


    /**
     * The opt-in is needed because combinedClickable is marked experimental in the foundation API
     * used below.
     */
    @OptIn(ExperimentalFoundationApi::class)
    @Composable
    private fun renderDeviceInfo() {
        val activity = LocalContext.current
        Column(Modifier.fillMaxWidth().wrapContentHeight()) {
            Row(Modifier.fillMaxWidth().wrapContentHeight()) {
                Text(
                    "Device Id: ",
                    Modifier,
                    color = Color(0xFF23345D),
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Medium
                )
                // Settings.Secure.getString can return null, and any exception is logged and
                // turned into an empty string, so the Text below always gets a non-null value.
                val androidId = try {
                    Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID)
                } catch (e: Exception) {
                    e.printStackTrace()
                    ""
                }
                Text(
                    text = androidId ?: "",
                    modifier = Modifier
                        .weight(1f)
                        .combinedClickable(
                            onLongClick = {
                                // Copies the device id to the clipboard
                                val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                                clipboard.setPrimaryClip(ClipData.newPlainText("Device Id", androidId ?: ""))
                            },
                            onClick = {}
                        ),
                    color = Color(0xFF23345D),
                    fontSize = 16.sp,
                    fontWeight = FontWeight.SemiBold
                )
            }
            Spacer(Modifier.height(10.dp))
            // The values are read during composition and put into the text as they are; for
            // example, if getMaxRetries returns 3, the second line reads MoreNoticeTime: 3.
            val msgType = getGuideType()
            val moreNoticeTime = getMaxRetries()
            val samMoreNoticeTime = getMaxSessions()
            Text(
                modifier = Modifier.fillMaxWidth(),
                text = "MoreNoticeType: $msgType " +
                    "\nMoreNoticeTime: ${moreNoticeTime} \nSamMoreNoticeTime: $samMoreNoticeTime \n",
                color = Color(0xFF23345D),
                fontSize = 16.sp,
                fontWeight = FontWeight.Medium
            )

        }
    }

    /**
     * Lets code that holds this activity show or hide the first dialog; because the value is
     * Compose state, writing it recomposes setComposeContent.
     */
    fun setFirstDialogVisible(show: Boolean) {
        firstDialogVisible.value = show
    }

    companion object {

        /**
         * A compile-time constant with the value zero, kept on the companion object.
         */
        const val defaultIndex =  0
    }

}
