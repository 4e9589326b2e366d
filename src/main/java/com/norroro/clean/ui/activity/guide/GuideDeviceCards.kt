/*
 * Builds each device-guide card through one private Card helper; the public functions differ only
 * in the string resource and whether they pass a click handler. A card given a handler becomes
 * clickable and gets an arrow. A card without one is a plain row that ignores taps.
 */
package com.norroro.clean.ui.activity.guide

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.norroro.clean.R

/** The device guide's cards: one row each, a title, and an arrow on the cards that open a step. */
object GuideDeviceCards {
    @Composable
    private fun Card(title: Int, onClick: (() -> Unit)? = null) {
        // A 16 percent corner radius, so the rounding scales with the card's height rather than
        // being a fixed dp.
        val base = Modifier.fillMaxWidth().background(Color.White, RoundedCornerShape(16))
        // clickable is applied before padding, so the tap area covers the whole card, padding
        // included. A null onClick leaves the row non-interactive.
        Row(
            (if (onClick != null) base.clickable(onClick = onClick) else base).padding(16.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // weight(1f) gives the title all the width left over, which pushes the arrow to the
            // right edge.
            Text(stringResource(title), Modifier.weight(1f), Color(0xFF23345D), 16.sp)
            if (onClick != null) Text(">", color = Color(0xFF4375F8), fontSize = 18.sp)
        }
    }

    /**
     * Overview, Temperature and Network pass no handler, so they show no arrow. Battery, Storage
     * and Memory must be given one.
     */
    @Composable fun Overview() = Card(R.string.storage_usage_bar_label)
    @Composable fun Battery(onClick: () -> Unit) = Card(R.string.battery_level_label, onClick)
    @Composable fun Storage(onClick: () -> Unit) = Card(R.string.junk_files, onClick)
    @Composable fun Memory(onClick: () -> Unit) = Card(R.string.memory, onClick)
    @Composable fun Temperature() = Card(R.string.battery_temperature)
    @Composable fun Network() = Card(R.string.network)
}
