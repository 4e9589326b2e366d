/*
 * Renders one lazy-list row. kind picks the layout and fixes the types that the item at index and
 * the shared context are cast to. Kind 0 draws an APK row with a click action, kind 1 an app icon
 * with a progress badge, kind 2 a selectable language row, and any other kind a cleaner row framed
 * by dividers. If the caller's items or context do not match kind, the cast throws
 * ClassCastException during composition.
 */
package app.clean.task

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.IntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import app.ui.compose.AsyncImage
import common.ResImage
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.media.ApkFileBean
import app.bean.CleanerItem
import app.cleaner.CallbackHandler
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.rememberLottieComposition
import com.norroro.clean.R
import com.norroro.clean.ui.activity.ApksActivity
import com.norroro.clean.ui.activity.AppProcessActivity
import com.norroro.clean.ui.activity.notify.CleanerActivity
import components.ApkRowCallback
import components.RowDef
import app.language.LanguageBean
import ext.noRippleClickable
import app.cache.AppInfo

class ListItemContent(
    private val items: List<Any?>,
    private val context: Any?,
    private val kind: Int
) {
    /**
     * scope is not read. index must lie within items. Each remembered action is keyed on its item,
     * so a row that gets a new item also gets a new callback.
     */
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        when (kind) {
            0 -> {
                val item = items[index] as ApkFileBean
                val ctx = context as ApksActivity
                // Keyed on both the item and the activity, so recomposing the same row reuses one
                // DeferredAction instead of building a new one each frame.
                val onClick = remember(item, ctx) { DeferredAction(0, item, ctx) }
                ApkRowCallback(item, onClick)
                Spacer(Modifier.height(10.dp))
            }
            1 -> {
                val item = items[index] as AppInfo
                // A fixed 90dp cell. The 45dp icon sits at the top centre and the 25dp status
                // badge overlaps its bottom-end corner.
                Box(
                    modifier = Modifier
                        .width(90.dp)
                        .padding(horizontal = 15.dp),
                    contentAlignment = Alignment.Center
                ) {
                    AsyncImage(
                        item.appIcon,
                        null,
                        Modifier.size(45.dp).clip(RoundedCornerShape(16)).align(Alignment.TopCenter),
                    )
                    Box(
                        modifier = Modifier
                            .size(25.dp)
                            .align(Alignment.BottomEnd),
                        contentAlignment = Alignment.BottomEnd
                    ) {
                        // entries at or past the progress count still show the loading animation
                        if ((context as IntState).intValue <= index) {
                            // Example: when intValue is 3, indices 0 to 2 show the static
                            // ic_loading image, and index 3 onward plays the animation. com.value
                            // stays null until the asset has been parsed.
                            val com = rememberLottieComposition(
                                LottieCompositionSpec.Asset("anim/whiteLoading.json"))
                            LottieAnimation(
                                composition = com.value,
                                modifier = Modifier
                                    .size(25.dp),
                                contentScale = ContentScale.None
                            )
                        } else {
                            ResImage(R.drawable.ic_loading, null, Modifier.size(25.dp))
                        }
                    }
                }
            }
            2 -> {
                val item = items[index] as LanguageBean
                // In this kind, context is the state that holds the chosen locale. A row is tinted
                // and gets a check mark when that value equals item.locale.
                val isChoose = context as MutableState<*>
                // Keyed only on item. The action receives the state object itself rather than its
                // current value.
                val onClick = remember(item) { DeferredAction(1, isChoose, item) }
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(46.dp)
                        .noRippleClickable(onClick)
                        .background(if (isChoose.value == item.locale) Color(0xFFEEF3F8) else Color.White)
                        .padding(start = 25.dp, end = 15.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Spacer(Modifier.width(10.dp))
                    Text(
                        text = item.name,
                        modifier = Modifier.weight(1f),
                        color = Color(0xFF23345D),
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Medium,
                        textAlign = TextAlign.Start,
                        lineHeight = 18.75.sp
                    )
                    if (isChoose.value == item.locale) {
                        ResImage(R.drawable.ic_check, null, Modifier.size(25.dp), ContentScale.None)
                    }
                }
                HorizontalDivider(Modifier.fillMaxWidth(), 1.5.dp, Color(0x109DA9BD))
            }
            else -> {
                // Every kind other than 0, 1 and 2 falls through to this cleaner-item layout.
                val item = items[index] as CleanerItem
                val ctx = context as CleanerActivity
                Spacer(Modifier.height(10.dp))
                // CallbackHandler is rebuilt only when the activity or the item changes.
                val onAction = remember(ctx, item) { CallbackHandler(0, ctx, item) }
                RowDef(item, onAction)
                Spacer(Modifier.height(10.dp))
                HorizontalDivider(Modifier.padding(horizontal = 10.dp), 1.5.dp, Color(0x109DA9BD))
                Spacer(Modifier.height(10.dp))
            }
        }
    }
}
