/*
 * Draws the guides' call-to-action as a rounded, clickable box with centred text. It sets no size
 * of its own, so the caller's modifier decides how big it is; without one the box just wraps the
 * text.
 */
package com.norroro.clean.ui.activity.guide

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

/** The guides' bottom button: white text on the blue gradient the guides use. */
@Composable
fun GuideButton(modifier: Modifier, text: String, onClick: () -> Unit) {
    // clip comes first so the gradient and the click ripple stay inside the rounded corners.
    // RoundedCornerShape(16) is an Int, so it means 16 percent of the shorter side, not 16 dp.
    Box(
        modifier = modifier
            .clip(RoundedCornerShape(16))
            .background(Brush.horizontalGradient(listOf(Color(0xFF3C90F6), Color(0xFF4B53FA))))
            .clickable(onClick = onClick),
        contentAlignment = Alignment.Center
    ) {
        // The text has no padding of its own; any inset comes from the size the caller gives.
        Text(text = text, color = Color.White, fontSize = 18.sp, fontWeight = FontWeight.SemiBold)
    }
}
