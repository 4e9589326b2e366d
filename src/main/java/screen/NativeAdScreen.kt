package screen

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.selection.selectable
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.clean.task.LaunchScanAction
import app.clean.task.pollIndices
import app.clean.ui.AppHelper
import app.util3.AppUtils
import com.norroro.clean.R
import kotlinx.coroutines.channels.Channel
import viewmodel.CleanViewState

/**
 * The home scaffold: the Clean (HomeContent), Files (FilesContent) and Settings (AppUtils.showMainScreen) pages and
 * the tab bar under them. Keys read from tabKeys (MainActivity's tabKey extra) go to pollIndices.
 */
@Composable
fun NativeAdScreen(tabKeys: Channel<Int>, viewModel: CleanViewState) {
    val pagerState = rememberPagerState { 3 }
    val scope = rememberCoroutineScope()
    LaunchedEffect(Unit) { pollIndices(tabKeys, pagerState) }
    Column(Modifier.fillMaxSize().background(Color(0xFFF3F6FC))) {
        HorizontalPager(pagerState, Modifier.weight(1f).fillMaxWidth(), userScrollEnabled = false) { page ->
            when (page) {
                0 -> AppHelper.HomeContent(pagerState, viewModel)
                1 -> FilesContent()
                else -> AppUtils.showMainScreen(pagerState, viewModel)
            }
        }
        Row(Modifier.fillMaxWidth().background(Color.White).navigationBarsPadding().height(56.dp)) {
            listOf(R.string.tab_clean, R.string.tab_files, R.string.tab_settings).forEachIndexed { index, label ->
                val selected = pagerState.currentPage == index
                Box(
                    Modifier.weight(1f).fillMaxSize().selectable(selected, role = Role.Tab) {
                        // Each tab click logs tab_click and moves the pager (LaunchScanAction).
                        LaunchScanAction(index, pagerState, scope).invoke()
                    },
                    contentAlignment = Alignment.Center
                ) {
                    Text(
                        stringResource(label),
                        color = if (selected) Color(0xFF4375F8) else Color(0xFF8E99B3),
                        fontSize = 14.sp,
                        fontWeight = if (selected) FontWeight.W600 else FontWeight.Normal
                    )
                }
            }
        }
    }
}
