/*
 * Renders one row of a Compose lazy language list: a flag image from the app's assets chosen by
 * country code, the language name, and a check icon when the row's locale equals selectedLocale.
 * Tapping runs SettingRefreshAction for that item. Because selectedLocale is a MutableState read
 * during composition, changing it recomposes the rows, which moves the highlight and the check.
 */
package app.startup

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.language.LanguageBean
import coil.compose.AsyncImage
import app.util.AppUtils
import com.norroro.clean.R
import java.util.Locale

class LanguageFlagItem(
    val localeList: ArrayList<LanguageBean>,
    val appContext: Context,
    val selectedLocale: MutableState<Locale>
) {
    // 语言列表中的一项：国旗、名称，选中时显示勾选图标
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // index must fall within localeList; an out-of-range index throws.
        val item = localeList[index]
        Row(
            modifier = AppUtils.clickableWithoutIndication(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(49.dp),
                onClick = remember(item, appContext) {
                    SettingRefreshAction(selectedLocale, item, appContext)
                }
            ).background(
                if (selectedLocale.value == item.locale) Color(0xFFEDF5FF) else Color(0xFFEEF3F8),
                RoundedCornerShape(6.dp)
            ).padding(horizontal = 8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The country code is lowercased, so a locale with country "US" loads flag/us.webp.
            val flagUrl = "file:///android_asset/flag/${item.locale.country.lowercase()}.webp"
            AsyncImage(
                model = flagUrl,
                contentDescription = null,
                modifier = Modifier.size(33.dp),
                contentScale = ContentScale.Crop
            )
            Spacer(Modifier.width(10.dp))
            // weight(1f) gives the name all space left between the flag and the check icon, which
            // pushes the icon to the row's end.
            Text(
                text = item.name,
                modifier = Modifier.weight(1f),
                color = Color(0xFF23345D),
                fontSize = 16.sp,
                fontWeight = FontWeight.SemiBold,
                lineHeight = 18.75.sp
            )

            if (selectedLocale.value == item.locale) {
                AsyncImage(
                    model = R.drawable.setting_language_checkbox_selected,
                    contentDescription = null,
                    modifier = Modifier.padding(end = 0.dp).size(25.dp),
                    contentScale = ContentScale.Crop
                )
            }
        }
        // This Spacer sits after the Row, adding a 15 dp gap below each item.
        Spacer(Modifier.height(15.dp))
    }
}
