package com.norroro.clean.ui.activity

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

// Parts of the speed-test result page.

/**
 * The bar under the speed badge: four equal bands in the rating colours of the labels below it
 * (<50, <100, <300, ≥300 Mbps, the badge's steps); the bands above [speed]'s band are faded.
 */
@Composable
fun SpeedRatingBar(speed: Float) {
    val band = when {
        speed < 50f -> 0
        speed < 100f -> 1
        speed < 300f -> 2
        else -> 3
    }
    val colors = listOf(Color(0xFFFE0104), Color(0xFFFF8800), Color(0xFFFFD620), Color(0xFF25CD5A))
    Row(Modifier.fillMaxWidth().height(6.dp).clip(RoundedCornerShape(3.dp))) {
        colors.forEachIndexed { i, color ->
            Box(Modifier.weight(1f).fillMaxHeight().background(if (i <= band) color else color.copy(alpha = 0.3f)))
        }
    }
}

/** A card of label/value lines. */
@Composable
private fun InfoCard(vararg lines: Pair<String, String>) {
    Column(
        Modifier.fillMaxWidth().background(Color(0xFFEFF7FF), RoundedCornerShape(12.dp)).padding(12.dp)
    ) {
        for ((label, value) in lines) {
            Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
                Text(label, color = Color(0xFF9DA9BD), fontSize = 14.sp, maxLines = 1)
                Text(value, color = Color(0xFF23345D), fontSize = 14.sp, maxLines = 1)
            }
        }
    }
}

/** The measured speed, the network type and the server. */
@Composable
fun SpeedInfoCard(speed: String, networkType: String, serverName: String, serverLocation: String) {
    InfoCard("Speed" to speed, "Network" to networkType, "Server" to serverName, "Location" to serverLocation)
}

/** The best download speed and the last reading, in Mbps. */
@Composable
fun SpeedCompareRow(download: Float, current: Float) {
    InfoCard("Download" to String.format("%.2f Mbps", download), "Current" to String.format("%.2f Mbps", current))
}

/** The packets counted and the host and port tested. */
@Composable
fun ConnectionInfoRow(packets: Int, host: String, port: Int) {
    InfoCard("Packets" to packets.toString(), "Host" to host, "Port" to port.toString())
}
