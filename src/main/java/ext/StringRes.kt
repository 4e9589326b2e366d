package ext

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

// A string resource id read as its text in the current composition.
@Composable
fun Int.getString(): String = stringResource(this)
