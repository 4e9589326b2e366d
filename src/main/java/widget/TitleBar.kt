package widget

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import common.ResImage
import ext.noRippleClickable

// The screens' top bar: a back icon on the left, the centred title, and an optional action icon
// on the right.
@Composable
fun TitleBar(
    modifier: Modifier = Modifier,
    title: String,
    titleColor: Color,
    icon: Int,
    rightIcon: Int? = null,
    onRightClick: (() -> Unit)? = null,
    onBack: () -> Unit = {},
) {
    Box(modifier.fillMaxWidth().statusBarsPadding().height(44.dp)) {
        ResImage(
            icon, null,
            Modifier.align(Alignment.CenterStart).padding(start = 10.dp).size(24.dp).noRippleClickable(onBack)
        )
        Text(
            title,
            Modifier.align(Alignment.Center),
            color = titleColor,
            fontSize = 18.sp,
            fontWeight = FontWeight.W600,
        )
        if (rightIcon != null) {
            ResImage(
                rightIcon, null,
                Modifier.align(Alignment.CenterEnd).padding(end = 10.dp).size(24.dp)
                    .noRippleClickable { onRightClick?.invoke() }
            )
        }
    }
}
