package splash

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import app.language.LanguageBean
import app.language.LanguageManager
import app.startup.LanguageFlagItem

/** The privacy screen's language list: tapping a row switches the app's language. */
@Composable
fun SplashLanguageList() {
    val context = LocalContext.current
    val selected = remember { mutableStateOf(LanguageManager.findLocale(context)) }
    val languages = remember { ArrayList<LanguageBean>(LanguageManager.currentFirstLanguages) }
    val row = remember(context) { LanguageFlagItem(languages, context, selected) }
    LazyColumn(Modifier.fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(6.dp)) {
        items(languages.size) { index -> row(this, index) }
    }
}

