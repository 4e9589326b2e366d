package app.util

import androidx.compose.ui.Modifier

/** [AppUtils.clickableWithoutIndication] in the modifier-chain form that the permission card calls. */
fun Modifier.clickableWithoutIndication(onClick: () -> Unit): Modifier = AppUtils.clickableWithoutIndication(this, onClick)
