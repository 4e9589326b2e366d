package ui

import android.app.UiModeManager
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.cache.AppInfo
import coil.compose.AsyncImage
import coil.request.ImageRequest
import coil.size.Size
import com.norroro.clean.CleanApplication
import com.norroro.clean.R
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.delay
import storage.StorageInfo
import utils.formatShortFileSize

// 清理相关页面共用的 Compose 界面组件及共享状态
object AppHelper {

    @JvmField
    var isInitialized = false

    @JvmField
    var uiModeManager: UiModeManager? = null

    @JvmField
    var isDarkMode = false

    @JvmField
    var isDialogViewsBound = false

    @Composable
    fun AppInfoCard(appInfo: AppInfo, dialogId: Int, dismissDialog: (AppInfo) -> Unit, ) {
        // 容器宽度
        val containerWidth = LocalConfiguration.current.screenWidthDp.dp
        // The card starts one full screen width to the right, so it is off screen on first frame.
        // Because remember has no key, a later width change does not reset it.
        var layoutWidth by remember {
            mutableStateOf(containerWidth)
        }
        // 按序号错开后从右侧滑入
        LaunchedEffect(Unit) {
            // Cards are staggered by 100 ms per dialogId. For example, id 3 starts moving at 300
            // ms and arrives at 800 ms.
            delay(dialogId * 100L)
            // This runs once when the card enters composition. Recomposition does not replay the
            // slide.
            layoutWidth = 0.dp
        }
        // This is a 500 ms linear slide from the start width to zero offset.
        val animatedXOffset by animateDpAsState(
            layoutWidth,
            animationSpec = tween(500, 0, LinearEasing), label = ""
        )
        // The offset only moves drawing. The Box still takes its full width and 35 dp height in
        // the parent layout.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(35.dp)
                .offset(x = animatedXOffset)
        ) {
            Row(
                modifier = Modifier.fillMaxSize(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // 加载应用图标
                AsyncImage(
                    model = ImageRequest.Builder(LocalContext.current).data(appInfo.icon)
                        .size(Size.ORIGINAL).build(),
                    contentDescription = null,
                    modifier = Modifier.size(35.dp),
                    contentScale = ContentScale.None
                )
                Spacer(modifier = Modifier.width(10.dp))
                // 应用名称
                Text(
                    text = appInfo.name,
                    modifier = Modifier.weight(1F),
                    color = Color(0xFF23345D),
                    fontSize = 14.sp,
                    textAlign = TextAlign.Start,
                )
                // 操作按钮
                Text(
                    text = stringResource(id = R.string.app_info_action),
                    modifier = Modifier
                        .size(55.dp, 25.dp)
                        .background(
                            Brush.horizontalGradient(
                                listOf(
                                    Color(color = 0xFF3C90F6),
                                    Color(color = 0xFF4B53FA),
                                )
                            ),
                            shape = RoundedCornerShape(22.dp),
                        ).padding(top = 2.dp)
                        .clickable { dismissDialog(appInfo) },
                    color = Color(color = 0xFFFFFFFF),
                    fontSize = 12.sp,
                    textAlign = TextAlign.Center,
                )
            }
        }
    }

    /**
     * 内容盒
     */
    @Composable
    fun ContentBox(modifier: Modifier, content: @Composable () -> Unit) {
        Layout(
            content = content,
            modifier = modifier
        ) { measurables, constraints ->
            // 子项均放在左上角，尺寸取最大子项
            val placeables = measurables.map { it.measure(constraints) }
            // Each child gets the incoming constraints as they are, so the box is as large as its
            // largest child. With no children it falls back to the minimum constraints.
            val width = placeables.maxOfOrNull { it.width } ?: constraints.minWidth
            val height = placeables.maxOfOrNull { it.height } ?: constraints.minHeight
            layout(width, height) {
                // Every child is placed at the origin, so later children draw over earlier ones.
                // placeRelative mirrors the position in right-to-left layouts.
                placeables.forEach { it.placeRelative(0, 0) }
            }
        }
    }

    /**
     * 存储空间使用条模块
     */
    @Composable
    fun StorageUsageBar(storageInfoState: StorageInfo) {
        // Integer division truncates, so 45 GB used of 64 GB shows 70%. A total of zero makes this
        // division throw.
        val usedPercent = (storageInfoState.used * 100) / storageInfoState.total
        Column {
            // 标签与数值
            Text(
                fontSize = 14.sp,
                text = stringResource(id = R.string.storage_usage_bar_label),
                color = Color(color = 0xFF58687F),
                fontWeight = FontWeight.Medium
            )
            Spacer(modifier = Modifier.height(8.dp))
            Row(
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    fontSize = 32.sp,
                    text = "$usedPercent%",
                    fontWeight = FontWeight.Bold,
                    color = if (usedPercent >= 80L) {
                        // A missing key reads as -1, so a device that has never been cleaned
                        // always counts as more than 24 hours overdue.
                        val lastCleanResultTime =
                            CleanApplication.prefs.getLong("lastCleanResultTime", -1L)
                        // The red colour needs both conditions: usage is at least 80% and the last
                        // clean was at least 86,400,000 ms ago. Otherwise the number uses the
                        // normal colour.
                        if (System.currentTimeMillis() - lastCleanResultTime >= TimeUnit.HOURS.toMillis(
                                24L
                            )
                        ) {
                            Color(color = 0xFFFF3A35) // 超过 24 小时未清理时显示红色
                        } else {
                            Color(color = 0xFF23345D)
                        }
                    } else {
                        Color(color = 0xFF23345D)
                    }
                )
            }
            Spacer(modifier = Modifier.height(4.dp))
            Text(
                fontSize = 16.sp,
                text = "${storageInfoState.used.formatShortFileSize()} / ${storageInfoState.total.formatShortFileSize()}",
                fontWeight = FontWeight.SemiBold,
                color = Color(color = 0xFF23345D)
            )
        }
    }

    /**
     * 分区标题表头
     */
    @Composable
    fun SectionHeader(
        modifier: Modifier = Modifier,
        titleString: String, // 标题内容
        titleColor: Color, // 标题颜色
        imageRes: Int = R.mipmap.ic_section_header, // 左侧图标资源id
        expandIconId: Int? = null, // 右侧图标
        expandClick: () -> Unit = {}, // 右侧图标点击事件处理器
        logoClick: () -> Unit // 左侧图标点击
    ) {
        Box(
            modifier = modifier
                .fillMaxWidth()
                .height(44.dp)
                .padding(vertical = 6.dp)
                .padding(horizontal = 10.dp),
        ) {
            AsyncImage(
                model = imageRes,
                contentDescription = null,
                modifier = Modifier
                    .size(32.dp)
                    .align(Alignment.CenterStart)
                    .clickable { logoClick() },
            )

            // The title is centred in the whole header, not between the icons, so its position
            // does not depend on whether the right icon is shown.
            Text(
                modifier = Modifier.align(Alignment.Center),
                text = titleString,
                fontSize = 18.sp,
                fontWeight = FontWeight.SemiBold,
                color = titleColor
            )

            // The right icon and its click handler exist only when an id is given. Otherwise
            // expandClick is never called.
            if (expandIconId != null) {
                AsyncImage(
                    model = expandIconId,
                    contentDescription = null,
                    modifier = Modifier
                        .size(25.dp)
                        .align(Alignment.CenterEnd)
                        .clickable { expandClick() },
                )
            }
        }
    }
}
