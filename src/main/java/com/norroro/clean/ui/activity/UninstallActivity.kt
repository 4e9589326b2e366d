/*
 * Builds the Compose screen for the uninstall flow in two stages. The first shows the app name and
 * size with three action cards. The second lists uninstall reasons with toggleable icons and a
 * free-text box. The isUninstalling state picks which stage setComposeContent draws, and
 * ActionButtons is drawn over both at the bottom. Every tappable element passes its tap to an
 * UninstallClickAction built from this activity and an integer code, so what a tap does is decided
 * there, keyed by that code. The reason list is filled in onCreate and read by SuggestionList
 * while composing, while name and size come from intent extras and are refreshed by
 * UninstallSizeJob through shared state holders.
 */
package com.norroro.clean.ui.activity

import android.os.Bundle
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.rememberLottieComposition
import com.norroro.clean.R
import com.norroro.clean.ui.base.BaseActivity
import kotlin.random.Random
import app.clean.task.SuggestionBean
import app.clean.task.UninstallClickAction
import app.clean.task.UninstallConfirmLogger
import app.clean.task.UninstallSizeJob
import kotlinx.coroutines.CoroutineScope
import app.clean.ui.AppHelper.SectionHeader

/**
 * The UI is produced by overriding setComposeContent from BaseActivity rather than calling
 * setContent here.
 */
class UninstallActivity : BaseActivity() {

    companion object {
        // Read (and discarded) by the lambda classes (LoggedAction) before they act.
        @JvmField
        var mode: Int = 0
    }

    /**
     * Starts true, so the progress stage is shown first; because it is a Compose state, writing it
     * recomposes setComposeContent and swaps the stage.
     */
    val isUninstalling = mutableStateOf(true)
    /** The hold state of the click actions (UninstallClickAction): the progress screen is up. */
    val holdState get() = isUninstalling
    /**
     * A plain field, not Compose state, so reassigning it does not by itself trigger
     * recomposition; SuggestionList iterates whatever list it holds when composed.
     */
    private var items = listOf<SuggestionBean>()
    /** The uninstall reasons, as UninstallLogger reports the selected ones. */
    val suggestions get() = items
    /**
     * The Box stacks its children, so the buttons drawn last sit on top of the scrolling stage
     * content rather than below it.
     */
    @Composable
    override fun setComposeContent() {
        ScreenSetup()
        Box(modifier = Modifier
            .fillMaxSize()
            .background(Color.White)
            .statusBarsPadding()
            .navigationBarsPadding()
        ) {
            // Only one stage is in composition at a time, so leaving a stage discards its
            // remembered state and LaunchedEffect, and re-entering starts them again.
            if (isUninstalling.value) UninstallProgress()
            else SuggestionList()
            // Drawn for both stages, 20dp above the bottom edge of the area left after the
            // system-bar paddings.
            ActionButtons(modifier = Modifier.align(Alignment.BottomCenter).padding(bottom = 20.dp))
        }
    }

    @Composable
    fun ScreenSetup() {
    }

    /**
     * Two equal-weight outlined buttons fill a 58dp row, split by a 15dp gap after 15dp side
     * padding; they send codes 2 and 3 to UninstallClickAction.
     */
    @Composable
    fun ActionButtons(modifier: Modifier) {
        Row(modifier = modifier
            .fillMaxWidth()
            .height(58.dp)
            .padding(horizontal = 15.dp)
        ) {
            // 完成
            Box(modifier = Modifier
                .fillMaxSize()
                .weight(1f)
                .alignByBaseline()
                .clickable(onClick = UninstallClickAction(this@UninstallActivity, 2))
                .border(1.dp, Color(0xFF4375F8), RoundedCornerShape(16.dp))
            ) {
                Text(
                    text = stringResource(R.string.btn_finish),
                    modifier = Modifier.align(Alignment.Center),
                    color = Color(0xFF4375F8),
                    fontSize = 18.sp,
                    fontWeight = FontWeight.SemiBold,
                    textAlign = TextAlign.Center,
                    maxLines = 1
                )
            }
            // Gap between the two weighted buttons; each gets half of the remaining row width.
            Spacer(Modifier.width(15.dp))
            // Same outlined style as the first button but shows the skip label and uses code 3.
            Box(modifier = Modifier
                .fillMaxSize()
                .weight(1f)
                .alignByBaseline()
                .clickable(onClick = UninstallClickAction(this@UninstallActivity, 3))
                .border(1.dp, Color(0xFF4375F8), RoundedCornerShape(16.dp))
            ) {
                Text(
                    text = stringResource(R.string.ad_skip),
                    modifier = Modifier.align(Alignment.Center),
                    color = Color(0xFF4375F8),
                    fontSize = 18.sp,
                    fontWeight = FontWeight.SemiBold,
                    textAlign = TextAlign.Center,
                    maxLines = 1
                )
            }
        }
    }
    /**
     * Progress stage: a header, an illustrated banner, then three ActionCards whose texts mix a
     * red highlighted value with a resource string.
     */
    @Composable
    fun UninstallProgress() {
        // Remembered so the values survive recomposition; they start empty and are filled by the
        // effect below.
        val packageName = remember { mutableStateOf("") }
        val packageSize = remember { mutableStateOf("") }
        // Keyed on Unit, so it runs once each time this stage enters composition, not on every
        // recomposition.
        LaunchedEffect(Unit) {
            // orEmpty turns a missing extra into an empty string, so the red highlight then shows
            // just a single space.
            packageName.value = intent.getStringExtra("app_name").orEmpty()
            packageSize.value = intent.getStringExtra("app_size").orEmpty()
            // Receives the two state holders themselves, not their values, so anything it writes
            // to them recomposes the status and size texts.
            UninstallSizeJob(this@UninstallActivity, packageName, packageSize).run()
        }
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(Color.White)
                .verticalScroll(rememberScrollState()),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The header's back action is UninstallClickAction code 4.
            SectionHeader(Modifier, stringResource(R.string.ad_skip), Color(0xFF23345D), 2131558408, onBack = UninstallClickAction(this@UninstallActivity, 4))
            Box(modifier = Modifier
                .fillMaxWidth()
                .height(150.dp)
                .padding(horizontal = 15.dp)
            ) {
                // Fills 70% of the 150dp banner height (105dp), anchored to the bottom, leaving
                // the top strip for the animation that overlaps it.
                Box(modifier = Modifier
                    .fillMaxWidth()
                    .fillMaxHeight(0.7f)
                    .align(Alignment.BottomCenter)
                    .background(
                        Color(0xFFEDF5FF),
                        RoundedCornerShape(topStart = 20.dp, topEnd = 15.dp, bottomEnd = 40.dp, bottomStart = 20.dp)
                    )
                ) {
                    // Limited to 60% width at the end side, so the left part of the banner stays
                    // clear for the Lottie animation.
                    Text(
                        text = stringResource(2131689707),
                        modifier = Modifier
                            .align(Alignment.CenterEnd)
                            .padding(horizontal = 20.dp)
                            .fillMaxWidth(0.6f),
                        color = Color(0xFF23345D),
                        fontSize = 16.sp,
                        fontWeight = FontWeight.SemiBold,
                        textAlign = TextAlign.Start,
                        maxLines = 2
                    )
                }
                // Placed after the tinted box, so it draws over it at the top-start corner.
                Box(modifier = Modifier.align(Alignment.TopStart)) {
                    LottieAnimation(
                        composition = rememberLottieComposition(LottieCompositionSpec.Asset("anim/uninstallLogo.json")).value,
                        modifier = Modifier.wrapContentSize(),
                        contentScale = ContentScale.FillBounds
                    )
                }
            }
            Spacer(Modifier.height(31.dp))
            // 查看
            val statusText = buildAnnotatedString {
                // Example: an app_name of "Foo" yields a red "Foo " followed by the plain status
                // string.
                withStyle(SpanStyle(color = Color(0xFFFF3A35))) {
                    append(packageName.value + " ")
                }
                append(stringResource(R.string.app_cleaning_status_uninstall))
            }
            // First card, tap code 5.
            ActionCard(iconRes = R.drawable.view, content = statusText, title = stringResource(R.string.app_detect_failed_tip1), onClick = UninstallClickAction(this@UninstallActivity, 5))
            Spacer(Modifier.height(14.dp))
            // 重启
            val freeText = buildAnnotatedString {
                withStyle(SpanStyle(color = Color(0xFFFF3A35))) {
                    append(packageSize.value + " ")
                }
                append(stringResource(R.string.uninstall_free))
            }
            // Second card with the freed size highlighted in red; tap code 6.
            ActionCard(iconRes = R.drawable.recover, content = freeText, title = stringResource(R.string.btn_restart), onClick = UninstallClickAction(this@UninstallActivity, 6))
            Spacer(Modifier.height(14.dp))
            // 完成
            val describeText = buildAnnotatedString {
                // The description holds a "^1" marker where the random percentage goes
                val parts = stringResource(R.string.clean_uninstall_des).split("^1")
                // nextInt excludes the upper bound, so the value is 10 to 19; remember fixes it so
                // recompositions do not change the shown number.
                val percent = remember { Random.nextInt(10, 20) }
                // Example: a description "Speed up ^1 more" splits into "Speed up " and " more",
                // giving "Speed up 14% more" with "14%" in red.
                append(parts[0])
                withStyle(SpanStyle(color = Color(0xFFFF3A35))) {
                    append("$percent%")
                }
                // Only the text on both sides of the first marker is used; anything after a second
                // marker is dropped.
                append(parts[1])
            }
            // Third card, tap code 0.
            ActionCard(iconRes = R.drawable.check, content = describeText, title = stringResource(R.string.appManager_preSys_desc_app9_out1), onClick = UninstallClickAction(this@UninstallActivity, 0))
        }
    }
    /**
     * 通用模板
     */

    @Composable
    fun ActionCard(
        iconRes: Int,
        content: AnnotatedString,
        title: String,
        onClick: () -> Unit
    ) {
        // The outer 15dp padding comes before the background, so it acts as margin; the inner
        // padding (7dp start, 15dp end) comes after it and insets the icon and button inside the
        // tinted card.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(85.dp)
                .padding(horizontal = 15.dp)
                .background(Color(0xFFEDF5FF), RoundedCornerShape(16.dp))
                .padding(start = 7.dp, end = 15.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Icon
            AsyncImage(
                model = iconRes,
                contentDescription = null,
                modifier = Modifier.size(49.dp)
            )
            Spacer(Modifier.width(10.dp))
            // Weight 1 gives the text whatever width remains after the 49dp icon, the two 10dp
            // gaps and the 89dp button, and it wraps to at most two lines.
            Text(
                text = content,
                modifier = Modifier.weight(1f),
                color = Color(0xFF23345D),
                fontSize = 16.sp,
                fontWeight = FontWeight.SemiBold,
                maxLines = 2
            )
            Spacer(Modifier.width(10.dp))
            // Only this fixed 89x39dp button is clickable, not the whole card.
            Box(
                modifier = Modifier
                    .size(width = 89.dp, height = 39.dp)
                    .clickable { onClick() }
                    .background(Color(0xFF4375F8), RoundedCornerShape(10.dp))
            ) {
                Text(
                    text = title,
                    modifier = Modifier.align(Alignment.Center),
                    color = Color(0xFFFFFFFF),
                    fontSize = 16.sp,
                    fontWeight = FontWeight.SemiBold,
                    maxLines = 2
                )
            }
        }
    }
    /**
     * One reason row: its name fills the width and a 25dp icon at the end flips the item's
     * selected state when tapped.
     */
    @Composable
    fun SuggestionItem(
        item: SuggestionBean
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(60.dp)
                .padding(start = 15.dp, end = 10.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = item.name,
                modifier = Modifier.weight(1f),
                color = Color(0xFF23345D),
                fontSize = 16.sp,
                fontWeight = FontWeight.SemiBold
            )
            Spacer(Modifier.width(10.dp))
            // Reading selected.value during composition subscribes this row to it, so a tap
            // recomposes only what depends on it and switches between the two drawable ids.
            AsyncImage(
                model = if (item.selected.value) 2131165426 else 2131165424,
                contentDescription = null,
                modifier = Modifier
                    .size(25.dp)
                    .clickable { item.selected.value = !item.selected.value }
            )
        }
    }
    /**
     * Feedback stage: header, prompt, then the reason rows in a tinted panel, with a text box
     * after the last row.
     */
    @Composable
    fun SuggestionList() {
        // Free-text reason kept only while this stage is in composition; leaving the stage resets
        // it to empty.
        val reason = remember { mutableStateOf("") }
        // Invokes the logger as a suspend block in the effect's coroutine scope once on entering
        // this stage; it is cancelled if the stage leaves composition.
        LaunchedEffect(Unit) {
            (UninstallConfirmLogger(2, null) as suspend CoroutineScope.() -> Any?)(this)
        }
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(Color.White)
                .verticalScroll(rememberScrollState()),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Header back action is code 1.
            SectionHeader(Modifier, stringResource(2131689987), Color(0xFF23345D), 2131558408, onBack = UninstallClickAction(this@UninstallActivity, 1))
            Spacer(Modifier.height(30.dp))
            Text(
                text = stringResource(2131690042),
                modifier = Modifier.padding(horizontal = 15.dp),
                color = Color(0xFF23345D),
                fontSize = 20.sp,
                fontWeight = FontWeight.SemiBold,
                textAlign = TextAlign.Center,
                maxLines = 2
            )
            Spacer(Modifier.height(30.dp))
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(horizontal = 10.dp)
                    .background(Color(0xFFF7FBFF), RoundedCornerShape(16.dp))
                    .padding(bottom = 10.dp)
            ) {
                // Rows appear in list order; with an empty list neither rows nor the text box are
                // drawn.
                items.forEachIndexed { index, item ->
                    SuggestionItem(item)
                    // Dividers go only between rows; the last row is followed by the 122dp text
                    // box instead, so a single-item list shows the box right after its one row.
                    if (index != items.size - 1) {
                        HorizontalDivider(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(horizontal = 10.dp),
                            thickness = 1.dp,
                            color = Color(0x109DA9BD)
                        )
                    } else {
                        // The rounded tinted Box supplies the visible field background, since the
                        // TextField inside draws none.
                        Box(
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(122.dp)
                                .padding(horizontal = 10.dp)
                                .background(Color(0xFFEEF3F8), RoundedCornerShape(10.dp))
                        ) {
                            // Color(0) is fully transparent ARGB and the indicator lines are
                            // transparent, so only the enclosing Box's shape and tint show; the
                            // input is capped at 8 visible lines.
                            TextField(
                                value = reason.value,
                                onValueChange = { reason.value = it },
                                modifier = Modifier.fillMaxSize(),
                                textStyle = TextStyle(color = Color(0xFF23345D), fontSize = 14.sp),
                                placeholder = {},
                                maxLines = 8,
                                colors = TextFieldDefaults.colors(
                                    focusedContainerColor = Color(0),
                                    unfocusedContainerColor = Color(0),
                                    cursorColor = Color(0xFF9DA9BD),
                                    focusedIndicatorColor = Color.Transparent,
                                    unfocusedIndicatorColor = Color.Transparent,
                                    focusedPlaceholderColor = Color(0xFF9DA9BD),
                                    unfocusedPlaceholderColor = Color(0xFF9DA9BD)
                                )
                            )
                        }
                    }
                }
            }
        }
    }
    /**
     * Fills the reason list after super.onCreate.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The order here is the on-screen order, and the last entry is the one the free-text box
        // follows.
        items = listOf(
            SuggestionBean(getString(R.string.app_clean_title5_app_clean_desc4)),
            SuggestionBean(getString(R.string.app_clean_title5_app_clean_desc1)),
            SuggestionBean(getString(R.string.app_clean_title5_app_clean_desc5)),
            SuggestionBean(getString(R.string.app_clean_title5_app_clean_desc2)),
            SuggestionBean(getString(R.string.action_desc))
        )
    }
}
