package screen

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.clean.check.PermissionUtils
import app.clean.tabs.FilesTabLauncher
import app.clean.tabs.TabActivityLauncher
import app.ui.compose.rememberPermissionRequester
import com.norroro.clean.R
import com.norroro.clean.ui.base.BaseActivity
import ext.noRippleClickable

/**
 * The Files tab: one row per file category and the two app pages. Media rows run their
 * FilesTabLauncher case (storage permission first), the app rows their TabActivityLauncher case.
 */
@Composable
fun FilesContent() {
    val context = LocalContext.current
    val activity = context as BaseActivity
    val requester = rememberPermissionRequester()
    val granted = remember { mutableStateOf(PermissionUtils.hasStoragePermission(context)) }
    val rows = listOf(
        R.string.photos to { FilesTabLauncher(6, granted, context, activity, requester).invoke() },
        R.string.videos to { FilesTabLauncher(7, granted, context, activity, requester).invoke() },
        R.string.audios to { FilesTabLauncher(8, granted, context, activity, requester).invoke() },
        R.string.documents to { FilesTabLauncher(10, granted, context, activity, requester).invoke() },
        R.string.apks to { FilesTabLauncher(9, granted, context, activity, requester).invoke() },
        R.string.app_manager_title to { TabActivityLauncher(context, 7).invoke() },
        R.string.app_process_title to { TabActivityLauncher(context, 8).invoke() },
    )
    Column(Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(15.dp)) {
        Spacer(Modifier.height(30.dp))
        for ((label, open) in rows) {
            Text(
                stringResource(label),
                Modifier.fillMaxWidth().background(Color.White, RoundedCornerShape(16.dp))
                    .noRippleClickable { open() }.padding(18.dp),
                color = Color(0xFF23345D),
                fontSize = 16.sp
            )
            Spacer(Modifier.height(10.dp))
        }
    }
}
