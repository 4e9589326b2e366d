/*
 * Builds the Compose pieces of a cleaning app's main page, its dialogs and its setting rows, and
 * adds a few small coroutine, collection, state and View helpers. Everything sits on the companion
 * object with @JvmStatic, so each member is reached through the class name. showMainScreen is the
 * entry point for the page. It reads storage, junk group and scan state from a CleanViewState,
 * derives a scan percentage and a junk total, and composes showSizeInfo, showScanProgress, an
 * optional native ad and showSettingsSection, which builds its rows with showSettingItem. The
 * dialog composables share one white rounded card layout and ignore dismiss requests, so the
 * caller must stop composing them when a button callback fires.
 */
package app.util3

import ads2.NativeAdComposables
import ads2.AdCallback
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.compose.foundation.background
import androidx.compose.foundation.basicMarquee
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.neverEqualPolicy
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import com.norroro.clean.CleanApplication
import common.ContextAction
import common.ResImage
import app.ui.compose.rememberPermissionRequester
import ext.noRippleClickable
import app.analytics2.AnalyticsUtils.formatSize
import app.analytics2.AnalyticsUtils.formatSizePair
import app.clean.tabs.FilesTabLauncher
import com.norroro.clean.ui.base.BaseActivity
import app.clean.check.PermissionUtils.hasStoragePermission
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.util.Collections
import java.util.Locale
import kotlin.coroutines.Continuation
import kotlin.coroutines.coroutineContext
import kotlin.coroutines.intrinsics.createCoroutineUnintercepted
import kotlin.coroutines.intrinsics.intercepted
import kotlin.coroutines.resume
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.nullable
import app.language.LanguageManager
import locals.LocalActivity
import storage.StorageInfo
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import app.clean.tabs.TabActivityLauncher
import viewmodel.CleanViewState

/**
 * Because the class is abstract it cannot be created directly, and it has no instance members. All
 * behaviour lives in the companion below.
 */
abstract class AppUtils {

    companion object {
        // The HDMI audio plug state that BatteryEventReceiver records: 1 unplugged, 2 plugged, 0 unknown.
        @JvmStatic var version = 0

        @JvmStatic
        fun <T> interceptContinuation(continuation: Continuation<T>): Continuation<T> {
            // Resumption goes through the context's ContinuationInterceptor. Without an
            // interceptor the same continuation comes back.
            return continuation.intercepted()
        }

        /**
         * Returns an immutable one-element list that also accepts null as its element. Calling
         * add, remove or set on it throws UnsupportedOperationException.
         */
        @JvmStatic
        fun <T> singletonListOf(element: T): List<T> {
            return Collections.singletonList(element)
        }

        /**
         * Composes a modal card with an icon, a title, a styled message and two buttons: cancel,
         * labelled with the platform's cancel string, and a confirm button labelled with
         * buttonText. It keeps no open or closed flag of its own, so the caller shows it by
         * composing it and hides it by no longer composing it once onConfirm or onCancel runs.
         */
        @JvmStatic
        @Composable
        fun showTitledDialog(
            icon: Int,
            title: String,
            message: AnnotatedString,
            buttonText: String,
            onConfirm: () -> Unit,
            onCancel: () -> Unit
        ) {
            LaunchedEffect(Unit) {
            }
            // The empty dismiss handler keeps back presses and outside taps from closing the
            // dialog. Only onConfirm or onCancel can end it, and the caller must stop composing
            // it.
            Dialog(onDismissRequest = {}) {
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(Color.White, RoundedCornerShape(16.dp))
                        .padding(20.dp),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    ResImage(icon, null, Modifier.size(64.dp))
                    Text(text = title, color = Color(0xFF23345D), fontSize = 18.sp, fontWeight = FontWeight.SemiBold)
                    Text(text = message, color = Color(0xFF23345D), fontSize = 14.sp)
                    // The Row wraps its content, so the Column's horizontal centering places both
                    // buttons together in the middle, with cancel first in reading order.
                    Row {
                        TextButton(onClick = onCancel) {
                            Text(stringResource(android.R.string.cancel))
                        }
                        TextButton(onClick = onConfirm) {
                            Text(buttonText)
                        }
                    }
                }
            }
        }

        /**
         * Shows one file entry's details in a modal card: its name, its formatted size, its
         * modification time and its path, followed by cancel and OK buttons. The Column has no
         * horizontal alignment, so every line starts at the card's start edge. Dismiss requests
         * are ignored here as in the other dialogs, so the caller must remove the dialog when
         * either callback runs.
         */
        @JvmStatic
        @Composable
        fun showDisplayNameItem(
            displayName: String,
            size: Long,
            modified: Long,
            path: String,
            isSelected: Boolean,
            onConfirm: () -> Unit,
            onCancel: () -> Unit
        ) {
            Dialog(onDismissRequest = {}) {
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(Color.White, RoundedCornerShape(16.dp))
                        .padding(20.dp)
                ) {
                    Text(text = displayName, color = Color(0xFF23345D), fontSize = 16.sp, fontWeight = FontWeight.SemiBold)
                    // The secondary lines use the title colour with alpha 0x30, which is 48 of
                    // 255, or about 19% opacity, so they look faint next to the name.
                    Text(text = formatSize(size), color = Color(0x3023345D), fontSize = 12.sp)
                    // modified is taken as epoch milliseconds and formatted in the default
                    // locale's date-time style.
                    Text(
                        text = java.text.DateFormat.getDateTimeInstance().format(java.util.Date(modified)),
                        color = Color(0x3023345D),
                        fontSize = 12.sp
                    )
                    // The path has no maxLines limit, so a long path wraps onto as many lines as
                    // it needs.
                    Text(text = path, color = Color(0x3023345D), fontSize = 12.sp)
                    Row {
                        TextButton(onClick = onCancel) {
                            Text(stringResource(android.R.string.cancel))
                        }
                        TextButton(onClick = onConfirm) {
                            Text(stringResource(android.R.string.ok))
                        }
                    }
                }
            }
        }

        /**
         * Emits a section title and two tappable cards straight into the caller's layout, with no
         * container of its own; showMainScreen places them inside its scrolling Column. The first
         * card shows the junk total and a percentage hint, and a tap runs a FilesTabLauncher built
         * with code 5. The second card shows used and total storage with a free-space warning, and
         * a tap runs a ContextAction built with code 12.
         */
        @JvmStatic
        @Composable
        fun showScanProgress(percentage: Int, junkSize: Long, storage: StorageInfo) {
            val context = LocalContext.current
            val activity = LocalActivity.current
            // The requester is handed to FilesTabLauncher together with the status state, so the
            // click action receives both.
            val launcher = rememberPermissionRequester()
            // The status is loaded once and kept for as long as this composable stays in
            // composition. It is passed as state, so it is not a remember key.
            val status = remember { mutableStateOf(hasStoragePermission(context)) }
            Text(
                text = stringResource(2131689708),
                modifier = Modifier.padding(start = 24.dp),
                color = Color(0xFF23345D),
                style = MaterialTheme.typography.titleLarge
            )
            Spacer(Modifier.height(16.dp))
            // Modifier order matters here. The 15dp padding comes before the background, so the
            // card is inset from the screen edges. The 10dp padding after it keeps the content off
            // the rounded edge. The click modifier comes last, so it covers the area inside both
            // paddings. The click lambda is rebuilt only when percentage, context, activity or
            // launcher change.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(62.dp)
                    .padding(horizontal = 15.dp)
                    .background(Color(0xFF9EBBFF), RoundedCornerShape(16.dp))
                    .padding(horizontal = 10.dp)
                    .noRippleClickable(remember(percentage, context, activity, launcher) {
                        { FilesTabLauncher(5, status, context, activity as BaseActivity, launcher).invoke() }
                    }),
                verticalAlignment = Alignment.CenterVertically
            ) {
                ResImage(2131558415, null, Modifier.size(42.dp))
                Column(
                    modifier = Modifier.weight(1f).padding(horizontal = 10.dp),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.Start
                ) {
                    // basicMarquee scrolls the single-line title sideways when it is wider than
                    // its weighted slot.
                    Text(
                        text = stringResource(2131689727),
                        modifier = Modifier.basicMarquee(),
                        color = Color(0xFF23345D),
                        fontSize = 16.sp,
                        fontWeight = FontWeight.SemiBold,
                        lineHeight = 19.14.sp,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1
                    )
                    // The label and the formatted junk size are joined with a single space.
                    Text(
                        text = stringResource(2131689590) + " " + formatSize(junkSize),
                        color = Color(0x3023345D),
                        fontSize = 12.sp,
                        lineHeight = 14.35.sp,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1
                    )
                }
                // Top alignment lines up the hint text with the top of the 24dp trailing icon, not
                // with its centre.
                Row(verticalAlignment = Alignment.Top) {
                    // The hint appears only for 6..100 inclusive. 5 or 101 yields an empty Text
                    // that still takes up its slot.
                    val hint = if (6 <= percentage && percentage < 101) {
                        stringResource(2131689949) + " " + percentage + "%"
                    } else {
                        ""
                    }
                    Text(text = hint, modifier = Modifier, color = Color(0xFFFF6565), fontSize = 12.sp)
                    ResImage(2131558442, null, Modifier.size(24.dp))
                }
            }
            Spacer(Modifier.height(16.dp))
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(62.dp)
                    .padding(horizontal = 15.dp)
                    .background(Color(0xFFCDC5FF), RoundedCornerShape(16.dp))
                    .padding(horizontal = 10.dp)
                    .noRippleClickable(remember(storage, context) { ContextAction(12, context, storage) }),
                verticalAlignment = Alignment.CenterVertically
            ) {
                ResImage(2131558410, null, Modifier.size(42.dp))
                Column(
                    modifier = Modifier.weight(1f).padding(horizontal = 10.dp),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.Start
                ) {
                    Text(
                        text = stringResource(2131689936),
                        modifier = Modifier.basicMarquee(),
                        color = Color(0xFF23345D),
                        fontSize = 16.sp,
                        fontWeight = FontWeight.SemiBold,
                        lineHeight = 19.14.sp,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1
                    )
                    val total = storage.total
                    // Used and total storage are each passed through formatSize and joined with "
                    // / ", with used first.
                    Text(
                        text = formatSize(storage.used) + " / " + formatSize(total),
                        color = Color(0x3023345D),
                        fontSize = 12.sp,
                        lineHeight = 14.35.sp,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1
                    )
                }
                Row(verticalAlignment = Alignment.Top) {
                    val total = storage.total
                    // total must be nonzero, since Long division by zero throws. The check uses
                    // integer percents: used 75 of total 100 gives 75 > 70, so the free 25% is
                    // shown.
                    val warning = if (storage.used * 100 / total > 70L) {
                        // The free share is also computed with integer division, so it is
                        // truncated: free 333 of total 1000 gives 33300 / 1000 = 33%.
                        stringResource(2131689563) + " " + storage.free * 100 / total + "%"
                    } else {
                        ""
                    }
                    Text(text = warning, modifier = Modifier, color = Color(0xFFFF6565), fontSize = 12.sp)
                    ResImage(2131558442, null, Modifier.size(24.dp))
                }
            }
        }

        /**
         * Builds one 64dp setting row: a leading icon, a title that takes the remaining width, and
         * a trailing image. onClick is typed () -> Any?, so showSettingsSection can pass its
         * TabActivityLauncher values directly, and whatever they return is dropped. The wrapping
         * lambda is remembered per onClick instance, so callers that remember their launchers keep
         * the click modifier stable across recompositions.
         */
        @JvmStatic
        @Composable
        fun showSettingItem(icon: Int, title: String, onClick: () -> Any?) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(64.dp)
                    .padding(horizontal = 0.dp)
                    .noRippleClickable(remember(onClick) { { onClick() } }),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The padding comes before size, so the 12dp sits outside the 40dp icon and the
                // row's start edge is 12dp from the icon.
                ResImage(icon, null, Modifier.padding(start = 12.dp).size(40.dp))
                // weight(1f) gives the title all the width the two images leave, which pushes the
                // trailing image to the row's end.
                Text(
                    text = title,
                    modifier = Modifier.padding(horizontal = 8.dp).weight(1f),
                    color = Color(0xFF23345D),
                    minLines = 1,
                    style = MaterialTheme.typography.bodyLarge
                )
                // The 16dp end padding is applied before the 24dp size, so it is space between the
                // image and the row's end.
                ResImage(2131558441, null, Modifier.padding(end = 16.dp).size(24.dp))
            }
        }

        /**
         * Uses the same card, text styles and button order as showTitledDialog. The only
         * difference is that icon has a default drawable id, so callers may leave it out.
         */
        @JvmStatic
        @Composable
        fun showTitledDialogWithDefault(
            icon: Int = 2131558452,
            title: String,
            message: AnnotatedString,
            buttonText: String,
            onConfirm: () -> Unit,
            onCancel: () -> Unit
        ) {
            Dialog(onDismissRequest = {}) {
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(Color.White, RoundedCornerShape(16.dp))
                        .padding(20.dp),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    ResImage(icon, null, Modifier.size(64.dp))
                    Text(text = title, color = Color(0xFF23345D), fontSize = 18.sp, fontWeight = FontWeight.SemiBold)
                    Text(text = message, color = Color(0xFF23345D), fontSize = 14.sp)
                    Row {
                        TextButton(onClick = onCancel) {
                            Text(stringResource(android.R.string.cancel))
                        }
                        TextButton(onClick = onConfirm) {
                            Text(buttonText)
                        }
                    }
                }
            }
        }

        /**
         * Emits a section title, then a rounded light card with four setting rows separated by
         * dividers, each built by showSettingItem.
         */
        @JvmStatic
        @Composable
        fun showSettingsSection() {
            val context = LocalContext.current
            Text(
                text = stringResource(2131689923),
                modifier = Modifier.padding(start = 24.dp),
                color = Color(0xFF23345D),
                style = MaterialTheme.typography.titleLarge
            )
            Spacer(Modifier.height(16.dp))
            // As in the scan cards, the 15dp padding before the background insets the card.
            // wrapContentHeight lets it grow to fit the four rows.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .padding(horizontal = 15.dp)
                    .background(Color(0xFFF7FBFF), RoundedCornerShape(16.dp))
            ) {
                // Each row gets its own SettingsAction code, 9 through 12, remembered per context.
                showSettingItem(2131558429, stringResource(2131689725), remember(context) { TabActivityLauncher(context, 9) })
                // Each divider is inset 15dp on both sides, 1.5dp thick, and drawn at alpha 0x10,
                // which is 16 of 255, or about 6% opacity.
                HorizontalDivider(Modifier.padding(horizontal = 15.dp), 1.5.dp, Color(0x109DA9BD))
                showSettingItem(2131558435, stringResource(2131689922), remember(context) { TabActivityLauncher(context, 10) })
                HorizontalDivider(Modifier.padding(horizontal = 15.dp), 1.5.dp, Color(0x109DA9BD))
                showSettingItem(2131558450, stringResource(2131689995), remember(context) { TabActivityLauncher(context, 11) })
                HorizontalDivider(Modifier.padding(horizontal = 15.dp), 1.5.dp, Color(0x109DA9BD))
                showSettingItem(2131558403, stringResource(2131689508), remember(context) { TabActivityLauncher(context, 12) })
            }
        }

        /**
         * Lays out the whole main page. A fixed header shows an image or a title text depending on
         * the locale. Below it, a scrolling column holds the cleaned total, the scan and storage
         * cards, a native ad on page 2 only, and the settings section. Reading the view model's
         * state values during composition makes this function recompose whenever they change.
         */
        @JvmStatic
        @Composable
        fun showMainScreen(pagerState: PagerState, mainViewModel: CleanViewState) {
            // rememberUpdatedState lets the ad read the current page flag without recreating
            // anything that captured it.
            val isSettingsPage = rememberUpdatedState(pagerState.currentPage == 2)
            val context = LocalContext.current
            val activity = LocalActivity.current
            // Only the state holder is taken here. Its value is read later, at the
            // showScanProgress call.
            val storageState = mainViewModel.storageInfo
            // Reads the stored cleaned total, which defaults to 0 when the key is missing, and
            // turns it into the number and unit pair that showSizeInfo expects. The read runs
            // again on every recomposition of this function.
            var cleanedSize = formatSizePair(CleanApplication.prefs.getLong("cleanTotalSize", 0L))
            // The locale is looked up synchronously at first composition, so the header already
            // picks the right branch on the first frame, before the effect below runs.
            val localeState = remember { mutableStateOf(LanguageManager.findLocale(context)) }
            // Keyed on activity, so the locale and the cleaned total are re-read whenever the
            // activity instance changes.
            LaunchedEffect(activity) {
                localeState.value = LanguageManager.findLocale(context)
                cleanedSize = formatSizePair(CleanApplication.prefs.getLong("cleanTotalSize", 0L))
            }
            // The navigation bar inset is applied first and 55dp more bottom padding after it, so
            // the content ends 55dp above the navigation bar.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(WindowInsets.navigationBars.asPaddingValues())
                    .padding(bottom = 55.dp)
            ) {
                Spacer(Modifier.height(6.dp))
                // The 44dp height minus 5dp of vertical padding on each side leaves a 34dp slot
                // for the header image or text.
                Box(
                    modifier = Modifier.fillMaxWidth().height(44.dp).padding(vertical = 5.dp),
                    contentAlignment = Alignment.Center
                ) {
                    // Locale equality compares language, country and variant, so only en_US
                    // exactly gets the image; every other locale gets text.
                    if (localeState.value == Locale.US) {
                        // aspectRatio keeps the image 5.42 times as wide as it is tall inside the
                        // 34dp slot, and ContentScale.Fit scales the picture to fit those bounds
                        // without cropping.
                        ResImage(2131558443, null, Modifier.aspectRatio(5.42f), contentScale = ContentScale.Fit)
                    } else {
                        Text(
                            text = stringResource(2131689962),
                            modifier = Modifier,
                            color = Color(0xFF23345D),
                            fontSize = 28.sp,
                            fontWeight = FontWeight.ExtraBold,
                            maxLines = 1
                        )
                    }
                }
                // Only this inner column scrolls, so the header above it stays in place while the
                // cards move.
                Column(Modifier.fillMaxSize().verticalScroll(rememberScrollState())) {
                    showSizeInfo(cleanedSize)
                    Spacer(Modifier.height(16.dp))
                    // toMap() gives a map whose values are collections of items, and flatten joins
                    // them into one list. The loop sums item.size over all of them. Worked
                    // example: items of 100 and 200 against a scanInfo totalSize of 1000 give 300
                    // * 100 / 1000 = 30.
                    val junkGroups = mainViewModel.junkGroups
                    var scannedSize = 0L
                    for (item in junkGroups.value.toMap().values.flatten()) {
                        scannedSize += item.size
                    }
                    // A zero totalSize gives 0; the Long quotient is truncated before toInt.
                    val percentage = mainViewModel.scanInfo.value.totalSize.let { if (it > 0) (scannedSize * 100 / it).toInt() else 0 }
                    // This loop sums the same items as scannedSize, so junkSize equals
                    // scannedSize, and the percentage shows the found junk as a share of
                    // totalSize.
                    var junkSize = 0L
                    for (item in junkGroups.value.toMap().values.flatten()) {
                        junkSize += item.size
                    }
                    // storageState.value is read here, so a new StorageInfo from the view model
                    // recomposes this call with the new numbers.
                    showScanProgress(percentage, junkSize, storageState.value)
                    // The native ad is composed only while page index 2 is current.
                    if (pagerState.currentPage == 2) {
                        Box(Modifier.padding(start = 15.dp, end = 15.dp)) {
                            // Arguments are passed by position: the modifier, a 20dp top content
                            // padding, the placement key string, the settings-page flag and
                            // AdCallback.Interstitial. Whenever this branch is composed the flag
                            // is true, since both come from currentPage == 2.
                            NativeAdComposables.AdPlacement(
                                Modifier,
                                PaddingValues(top = 20.dp),
                                "SettingNative",
                                isSettingsPage.value,
                                AdCallback.Interstitial
                            )
                        }
                    }
                    Spacer(Modifier.height(20.dp))
                    // The settings section is composed on every page, below the ad when the ad is
                    // present.
                    showSettingsSection()
                    Spacer(Modifier.height(10.dp))
                }
            }
        }

        /**
         * Same card as the titled dialogs, with two differences: both button labels come from the
         * caller, and a close button sits above the icon. Passing null for onDismiss makes the
         * close button do nothing when tapped.
         */
        @JvmStatic
        @Composable
        fun showConfirmDialog(
            icon: Int,
            title: String,
            message: AnnotatedString,
            confirmText: String,
            cancelText: String,
            onConfirm: () -> Unit,
            onCancel: () -> Unit,
            onDismiss: (() -> Unit)? = {}
        ) {
            // onDismiss is wired only to the × button, not to dismiss requests. It defaults to
            // doing nothing.
            Dialog(onDismissRequest = {}) {
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(Color.White, RoundedCornerShape(16.dp))
                        .padding(20.dp),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // The full-width Box with CenterEnd alignment puts the close button at the end
                    // edge, which is the right edge in a left-to-right layout.
                    Box(Modifier.fillMaxWidth(), contentAlignment = Alignment.CenterEnd) {
                        TextButton(onClick = { onDismiss?.invoke() }) {
                            Text("\u00D7")
                        }
                    }
                    ResImage(icon, null, Modifier.size(64.dp))
                    Text(text = title, color = Color(0xFF23345D), fontSize = 18.sp, fontWeight = FontWeight.SemiBold)
                    Text(text = message, color = Color(0xFF23345D), fontSize = 14.sp)
                    Row {
                        TextButton(onClick = onCancel) {
                            Text(cancelText)
                        }
                        TextButton(onClick = onConfirm) {
                            Text(confirmText)
                        }
                    }
                }
            }
        }

        /**
         * Draws a 144dp-high image and overlays two text lines on it: a caption and the cleaned
         * total, taken from a number and unit pair.
         */
        @JvmStatic
        @Composable
        fun showSizeInfo(cleanedSize: Pair<Number, String>) {
            Box(Modifier.fillMaxWidth().padding(horizontal = 15.dp)) {
                // ContentScale.None draws the image at its intrinsic size inside the 144dp box
                // instead of stretching it.
                ResImage(
                    2131558444,
                    null,
                    Modifier.fillMaxWidth().height(144.dp),
                    contentScale = ContentScale.None
                )
                // The column is aligned to the box's end with 20dp end padding. The 49dp spacer
                // below pushes both text lines down onto the image.
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .align(Alignment.CenterEnd)
                        .padding(end = 20.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.End
                ) {
                    Spacer(Modifier.height(49.dp))
                    // The 130dp start padding leaves the image's leading part uncovered. The size
                    // line below uses the same start padding, so the two lines start at the same
                    // x.
                    Text(
                        text = stringResource(2131690012),
                        modifier = Modifier.fillMaxWidth().padding(start = 130.dp).basicMarquee(),
                        color = Color.Gray,
                        fontSize = 16.sp,
                        textAlign = TextAlign.Start,
                        style = MaterialTheme.typography.bodyLarge
                    )
                    val sizeText = buildAnnotatedString {
                        // The number is shown through Float.toString, so 12 renders as "12.0",
                        // followed by the unit in a smaller semibold span.
                        append(cleanedSize.first.toFloat().toString())
                        withStyle(SpanStyle(fontSize = 16.sp, fontWeight = FontWeight.SemiBold)) {
                            append(cleanedSize.second)
                        }
                    }
                    // The number is drawn at 44sp and the unit at 16sp through its span, with no
                    // space between them. For example, a pair of 1.5 and "GB" renders as 1.5GB.
                    Text(
                        text = sizeText,
                        modifier = Modifier.fillMaxWidth().padding(start = 130.dp),
                        color = Color.Gray,
                        fontSize = 44.sp,
                        textAlign = TextAlign.Start,
                        style = MaterialTheme.typography.bodyLarge
                    )
                }
            }
        }

        /**
         * neverEqualPolicy makes every assignment count as a change, even assigning Unit again.
         * Writing value = Unit therefore notifies every reader and triggers recomposition, so the
         * state works as a signal rather than holding data.
         */
        @JvmStatic
        fun createDefaultState(): MutableState<Unit> {
            return mutableStateOf(Unit, neverEqualPolicy())
        }

        /**
         * Searches the direct children in index order and returns the first match from any child's
         * subtree. The given view's own id is never compared. A view that is not a ViewGroup
         * returns null right away. If a descendant of the first child and the second child both
         * have the id, the descendant of the first child is returned.
         */
        @JvmStatic
        fun findChildViewById(id: Int, view: View): View? {
            if (view !is ViewGroup) {
                return null
            }
            val childCount = view.childCount
            for (i in 0 until childCount) {
                // View.findViewById checks the child itself first and then, for a ViewGroup, its
                // descendants, so each child's whole subtree is covered before the next child is
                // tried.
                val found = view.getChildAt(i).findViewById<View>(id)
                if (found != null) {
                    return found
                }
            }
            return null
        }
    }
}
