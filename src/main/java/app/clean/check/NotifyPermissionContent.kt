/*
 * Draws a rounded white card that is driven entirely by constructor values: an optional close
 * icon, an image, a title, a styled paragraph, a row of up to two buttons and a native ad
 * placement. Each click is routed through debounceClickable to the matching callback. Empty button
 * labels remove their button instead of drawing an empty one.
 */
package app.clean.check

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import common.ResImage
import ext.debounceClickable
import ads2.AdCallback
import ads2.NativeAdComposables

/**
 * subtitle labels the left button and body labels the right one; onSubtitleClick and onBodyClick
 * fire only when that label is non-empty, since otherwise the button is not composed.
 */
class NotifyPermissionContent(
    private val showIcon: Boolean,
    private val onIconClick: () -> Unit,
    private val iconRes: Int,
    private val title: String,
    private val titleText: AnnotatedString,
    private val subtitle: String,
    private val onSubtitleClick: () -> Unit,
    private val body: String,
    private val onBodyClick: () -> Unit,
) {
    @Composable
    fun Content() {
        // The close icon box and the column are both direct children of this Box, so the icon is
        // drawn over the column's top-right corner rather than pushing the content down.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .background(Color.White, RoundedCornerShape(25.dp))
        ) {
            // When showIcon is false the close icon is not composed at all, so onIconClick can
            // never fire.
            if (showIcon) {
                // fillMaxWidth is needed here so that align(Alignment.TopEnd) on the icon reaches
                // the card's right edge.
                Box(
                    modifier = Modifier.fillMaxWidth()
                ) {
                    // Close icon (drawable resource)
                    ResImage(
                        2131165455,
                        null,
                        Modifier
                            .padding(19.dp)
                            .size(14.dp)
                            .align(Alignment.TopEnd)
                            .debounceClickable(onIconClick)
                    )
                }
            }
            // Every child of this column is centred horizontally; the image keeps its fixed 75 by
            // 82 dp size.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight(),
                horizontalAlignment = Alignment.CenterHorizontally
            )
            {
                Spacer(Modifier.height(20.dp))
                ResImage(iconRes, null, Modifier.size(75.dp, 82.dp))
                Spacer(Modifier.height(20.dp))
                Text(
                    text = title,
                    modifier = Modifier.fillMaxWidth(),
                    color = Color(0xFF23345D),
                    fontSize = 20.sp,
                    textAlign = TextAlign.Center,
                    fontWeight = FontWeight.W800
                )
                Spacer(Modifier.height(20.dp))
                // Because titleText is an AnnotatedString, any spans it carries keep their own
                // styles; the colour, size and weight given here apply wherever a span sets none.
                Text(
                    text = titleText,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 20.dp),
                    color = Color(0xFF9DA9BD),
                    fontSize = 16.sp,
                    textAlign = TextAlign.Center,
                    fontWeight = FontWeight.W500,
                    lineHeight = 18.75.sp
                )
                Spacer(Modifier.height(27.dp))
                // Side padding depends on whether the left button exists: with a subtitle both
                // sides get 20 dp and two buttons share the width, while with an empty subtitle
                // both sides get 60 dp, giving a narrower lone button.
                Row(
                    modifier = Modifier
                        .padding(
                            start = if (subtitle.isNotEmpty()) 20.dp else 60.dp,
                            end = if (subtitle.isNotEmpty()) 20.dp else 60.dp,
                            bottom = 20.dp
                        )
                        .fillMaxWidth()
                        .height(48.dp),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // An empty subtitle skips the left button, leaving only the spacer and the
                    // right button in the row.
                    if (subtitle.isNotEmpty()) {
                        // weight(1f) on both buttons makes them split the width left after the
                        // spacer equally; for example, a 300 dp row gives each button (300 - 15) /
                        // 2 = 142.5 dp.
                        Box(
                            modifier = Modifier
                                .fillMaxHeight()
                                .weight(1f)
                                .debounceClickable(onSubtitleClick)
                                .background(Color(0xFFE0EBF9), RoundedCornerShape(16.dp))
                                .align(Alignment.CenterVertically)
                        ) {
                            Text(
                                text = subtitle,
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .align(Alignment.Center),
                                color = Color(0xFF4375F8),
                                textAlign = TextAlign.Center,
                                fontSize = 16.sp,
                                fontWeight = FontWeight.W600
                            )
                        }
                    }
                    // This spacer is composed even when one or both buttons are absent, so it
                    // always takes 15 dp of the row's width.
                    Spacer(Modifier.width(15.dp))
                    // An empty body skips the right button; if the subtitle is also empty, the row
                    // still takes its 48 dp height plus 20 dp of bottom padding with no buttons.
                    if (body.isNotEmpty()) {
                        // Brush.linearGradient with no offsets runs its two colours diagonally
                        // from the top-left to the bottom-right of the button's bounds.
                        Box(
                            modifier = Modifier
                                .weight(1f)
                                .fillMaxHeight()
                                .debounceClickable(onBodyClick)
                                .background(
                                    Brush.linearGradient(
                                        listOf(
                                            Color(0xFF3C90F6),
                                            Color(0xFF4B53FA)
                                        )
                                    ),
                                    RoundedCornerShape(16.dp)
                                )
                                .align(Alignment.CenterVertically)
                        ) {
                            Text(
                                text = body,
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .align(Alignment.Center),
                                color = Color.White,
                                textAlign = TextAlign.Center,
                                fontSize = 16.sp,
                                fontWeight = FontWeight.W600
                            )
                        }
                    }
                }
                // The ad placement comes last in the column, below the buttons, with 0 dp
                // horizontal and 2 dp vertical padding, and receives a fixed source label and size
                // option.
                NativeAdComposables.AdPlacement(
                    modifier = Modifier,
                    PaddingValues(0.dp, 2.dp),
                    source = "ExitNative",
                    showHandle = false,
                    size = AdCallback.Interstitial
                )
            }
        }
    }
}
