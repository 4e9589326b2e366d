package result

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import common.ResImage
import ext.noRippleClickable

/**
 * The screen shown after a clean: the feature's title, the size freed ([formatSize], of
 * [clearSize] bytes) and of what ([typeTag]), and a button that calls [onClick]. [icon] is shown
 * above the size when given, [subText] below it.
 */
@Composable
fun CleanResultView(
    clearSize: Long,
    tipsTitle: String,
    isColor: Boolean = false,
    icon: Int? = null,
    typeTag: String,
    formatSize: String,
    subText: String? = null,
    onClick: () -> Unit,
) {
    Column(
        Modifier.fillMaxSize().background(Color.White).padding(20.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(tipsTitle, color = Color(0xFF23345D), fontSize = 18.sp)
        Spacer(Modifier.height(80.dp))
        if (icon != null) ResImage(icon, null, Modifier.size(120.dp))
        Text(
            formatSize,
            color = if (isColor) Color(0xFF4375F8) else Color(0xFF23345D),
            fontSize = 32.sp
        )
        Text("$typeTag cleaned", color = Color(0xFF9DA9BD), fontSize = 14.sp)
        if (subText != null) Text(subText, color = Color(0xFF9DA9BD), fontSize = 14.sp)
        Spacer(Modifier.height(40.dp))
        Text(
            "OK", color = Color.White, fontSize = 16.sp,
            modifier = Modifier.background(Color(0xFF4375F8), RoundedCornerShape(16.dp))
                .noRippleClickable(onClick).padding(horizontal = 40.dp, vertical = 12.dp)
        )
    }
}
