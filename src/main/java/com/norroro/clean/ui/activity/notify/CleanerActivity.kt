/*
 * Renders a notification-cleaner screen from shared Compose state and lets the user clear what it
 * lists. onCreate first sends the user to the permission screen when notification-listener access
 * is off, or to the settings screen when the "enableNotifyCleaner" preference is false. Otherwise
 * setComposeContent draws a header, a count banner and either ItemList or EmptyView, chosen by
 * whether the notifications state is empty. ShowProgress starts notifyStart once. While
 * showCleanAnim is true, it plays a progress animation over cleanCount and reloads the list
 * through CleanerLoadJob. The actions and jobs built here receive this activity or the
 * notifications state, so all of them work on the same state objects.
 */
package com.norroro.clean.ui.activity.notify

import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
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
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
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
import com.norroro.clean.CleanApplication
import com.norroro.clean.R
import com.norroro.clean.ui.base.BaseActivity
import app.clean.check.PermissionUtils
import app.bean.CleanerItem
import view.PkgProgressAnimation
import common.ResImage
import viewmodel.CleanerUiState
import app.clean.task.ActionHandler
import app.cleaner.CleanerLoadJob
import app.cleaner.CleanerNoticeAction
import app.cleaner.NoticeShowJob
import app.cleaner.NoticeShowTrackJob
import app.cleaner.notifyStart
import kotlinx.coroutines.CoroutineScope
import app.clean.ui.AppHelper.SectionHeader
import app.clean.ui.AppHelper.captionText

/**
 * Screen content is supplied through the setComposeContent override of BaseActivity, and the
 * redirect checks run in onCreate.
 */
class CleanerActivity : BaseActivity() {
    companion object {
        @JvmField
        val ZERO_INDEX = 0
    }

    /**
     * Number handed to PkgProgressAnimation while showCleanAnim is true; this class reads it but
     * never assigns it.
     */
    @JvmField
    var cleanCount: Int = 0
    /**
     * Reading value during composition subscribes the screen, so replacing the list recomposes it.
     * An empty list selects EmptyView and hides the clear-all button.
     */
    val notifications = mutableStateOf(emptyList<CleanerItem>())
    /**
     * While true, ShowProgress draws the progress animation; the animation's finish callback sets
     * it back to false.
     */
    @JvmField
    val showCleanAnim = mutableStateOf(false)
    val viewModel: CleanerUiState by viewModels()

    @Composable
    override fun setComposeContent() {
        val context = LocalContext.current
        // remember returns the same field instance on every recomposition, so writes made through
        // the field and through notices are the same writes.
        val notices = remember { notifications }
        // Keyed on Unit, this runs once when the content first enters composition and closes the
        // screen if listener access is gone by then.
        LaunchedEffect(Unit) {
            if (!PermissionUtils.isNotificationListenerEnabled(context)) {
                finish()
            }
        }
        // Composed before the Box so the start effect and the animation exist no matter which
        // branch the list takes.
        ShowProgress()
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(Color.White)
                .statusBarsPadding()
                .navigationBarsPadding()
        ) {
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .background(Color.White)
                    .padding(bottom = 54.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Both header actions share the same notices state and differ only by their index
                // argument, 0 and 1.
                SectionHeader(
                    Modifier,
                    stringResource(R.string.clean_cleaner_title),
                    Color(0xFF23345D),
                    2131558408,
                    2131558458,
                    CleanerNoticeAction(this@CleanerActivity, notices, 0),
                    CleanerNoticeAction(this@CleanerActivity, notices, 1)
                )
                Spacer(modifier = Modifier.height(10.dp))
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 10.dp)
                        .background(Color(0xFFEDF5FF), RoundedCornerShape(28.dp))
                        .padding(vertical = 8.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Spacer(modifier = Modifier.width(10.dp))
                    ResImage(2131558453, null, Modifier.size(29.dp), contentScale = ContentScale.None)
                    Spacer(modifier = Modifier.width(10.dp))
                    Text(
                        text = buildAnnotatedString {
                            // With three notices, for example, this builds a red 18sp "3 "
                            // followed by the resource string. With none, it builds only the
                            // empty-state string.
                            if (notices.value.isNotEmpty()) {
                                withStyle(
                                    SpanStyle(
                                        color = Color(0xFFFF6565),
                                        fontSize = 18.sp,
                                        fontWeight = FontWeight.W600
                                    )
                                ) {
                                    append("${notices.value.size} ")
                                }
                                append(stringResource(2131689884))
                            } else {
                                append(stringResource(R.string.clean_cleaner_empty))
                            }
                        },
                        modifier = Modifier.weight(1f),
                        color = Color(0xFF23345D),
                        fontSize = 14.sp,
                        fontWeight = FontWeight.W500,
                        textAlign = TextAlign.Start,
                        lineHeight = 16.41.sp,
                        maxLines = 2
                    )
                    Spacer(modifier = Modifier.width(10.dp))
                }
                // Re-evaluated on each recomposition, so clearing the list swaps ItemList for
                // EmptyView, and each of them starts its own one-time job on entry.
                if (notices.value.isNotEmpty()) {
                    ItemList()
                } else {
                    EmptyView()
                }
            }
            // Shown only when there is something to clear, aligned to the bottom over the column,
            // which keeps a 54dp bottom padding for it. Its click runs the action with index 2.
            if (notices.value.isNotEmpty()) {
                captionText(
                    Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 20.dp)
                        .padding(bottom = 10.dp)
                        .navigationBarsPadding()
                        .height(58.dp)
                        .clickable(onClick = CleanerNoticeAction(this@CleanerActivity, notices, 2))
                        .background(
                            Brush.horizontalGradient(listOf(Color(0xFF3C90F6), Color(0xFF4B53FA))),
                            RoundedCornerShape(16.dp)
                        )
                        .align(Alignment.BottomCenter),
                    stringResource(R.string.clean_cleaner_clear_all),
                    Color.White
                )
            }
        }
    }

    @OptIn(ExperimentalLayoutApi::class)
    @Composable
    fun EmptyView() {
        // The job is cast to a suspend lambda and invoked inside the effect's scope, so it runs
        // once per entry of EmptyView and is cancelled when EmptyView leaves composition.
        LaunchedEffect(Unit) { (NoticeShowJob(2, null) as suspend CoroutineScope.() -> Unit)(this) }
        Spacer(modifier = Modifier.height(20.dp))
        FlowRow(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 10.dp)
        ) {
            // Recommendation items wrap across lines inside the full-width FlowRow.
            RecommendItems(this@CleanerActivity)
        }
    }

    @Composable
    fun ShowProgress() {
        LaunchedEffect(Unit) {
            // Runs once for the life of this composable, with the activity passed as both
            // arguments.
            notifyStart(this@CleanerActivity, this@CleanerActivity)
        }
        if (showCleanAnim.value) {
            // Clearing the flag in the finish callback removes the animation and its effect on the
            // next recomposition.
            PkgProgressAnimation(cleanCount) {
                showCleanAnim.value = false
            }
            // This effect enters composition each time showCleanAnim turns true, so it runs once
            // per animation. It empties the list first, which shows EmptyView at once, and then
            // CleanerLoadJob reloads the list.
            LaunchedEffect(Unit) {
                notifications.value = emptyList()
                (CleanerLoadJob(this@CleanerActivity, null) as suspend CoroutineScope.() -> Unit)(this)
            }
        }
    }

    @Composable
    fun ItemList() {
        val notices = remember { notifications }
        // Runs the tracking job once each time the list branch enters composition.
        LaunchedEffect(Unit) { (NoticeShowTrackJob(2, null) as suspend CoroutineScope.() -> Unit)(this) }
        Spacer(modifier = Modifier.height(20.dp))
        LazyColumn(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .padding(horizontal = 10.dp)
                .background(Color(0xFFF7FBFF), RoundedCornerShape(16.dp))
                .padding(vertical = 10.dp)
        ) {
            // ActionHandler returns a function that is applied to the LazyColumn scope to emit the
            // rows for the current notices.
            ActionHandler(3, notices, this@CleanerActivity)(this)
        }
    }

    /**
     * The checks run before super.onCreate, and super still runs after finish(). The permission
     * check wins over the preference. The preference defaults to true, so a missing key keeps the
     * user on this screen.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        if (!PermissionUtils.isNotificationListenerEnabled(this)) {
            startActivity(Intent(this, CleanerPermissionActivity::class.java))
            finish()
        } else if (!CleanApplication.prefs.getBoolean("enableNotifyCleaner", true)) {
            startActivity(Intent(this, CleanerSettingActivity::class.java))
            finish()
        }
        super.onCreate(savedInstanceState)
    }
}
