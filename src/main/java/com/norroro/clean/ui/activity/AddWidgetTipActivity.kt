/*
 * Shows a white, full-screen page of two illustrated tips. Each tip has a dot-and-title heading, a
 * one-line scrolling title, a grey description and a picture on a light blue rounded card.
 * setComposeContent builds the outer frame and the header, then calls TipPrimary and TipSecondary
 * in that order inside a vertical scroll, so the page scrolls when both tips together are taller
 * than the screen. The two tip functions differ only in their string and image resources.
 */
package com.norroro.clean.ui.activity

import android.content.Context
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.basicMarquee
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import com.norroro.clean.ui.base.BaseActivity
import app.clean.ui.AppHelper.SectionHeader

/**
 * Its Compose UI comes from overriding setComposeContent of BaseActivity.
 */
class AddWidgetTipActivity : BaseActivity() {

    @Composable
    override fun setComposeContent() {
        val currentContext: Context = LocalContext.current

        Placeholder()

        // The white background is applied before the system bar paddings, so it fills the area
        // behind the status and navigation bars while the content stays inset from them.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(color = Color.White)
                .statusBarsPadding()
                .navigationBarsPadding(),
            contentAlignment = Alignment.TopStart
        ) {
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .background(color = Color.White)
            ) {
                // This call passes five positional arguments and a trailing lambda, so it cannot
                // match the one-parameter member SectionHeader and resolves to the imported one.
                // Its lambda calls finish() to close this activity. The title uses the same string
                // resource as the bold line of the secondary tip.
                SectionHeader(
                    Modifier,
                    stringResource(2131689512),
                    Color(0xFF23345D),
                    2131558408
                ) { finish() }

                // Scrollable area holding both tips
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .verticalScroll(rememberScrollState())
                ) {
                    TipPrimary()
                    TipSecondary()
                }
            }
        }
    }

    @Composable
    fun Placeholder() {

    }

    @OptIn(ExperimentalFoundationApi::class)
    @Composable
    fun TipPrimary() {
        Spacer(modifier = Modifier.height(20.dp))
        SectionHeader(text = stringResource(2131689978))
        Spacer(modifier = Modifier.height(9.dp))
        // The text is held to one line, and basicMarquee scrolls it sideways when it is wider than
        // the space left inside the 15 dp side paddings.
        Text(
            text = stringResource(2131689734),
            modifier = Modifier
                .padding(horizontal = 15.dp)
                .basicMarquee(),
            color = Color(0xFF23345D),
            fontSize = 16.sp,
            fontWeight = FontWeight.SemiBold,
            lineHeight = 19.14.sp,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
        // Unlike the title above it, this text has no line limit, so a long description wraps.
        Text(
            text = stringResource(2131689735),
            modifier = Modifier.padding(horizontal = 15.dp),
            color = Color(0xFF9DA9BD),
            fontSize = 13.sp,
            fontWeight = FontWeight.Normal,
            lineHeight = 14.35.sp
        )
        Spacer(modifier = Modifier.height(10.dp))
        // The order of the modifiers sets the sizes. The outer 15 dp padding sits outside the blue
        // card, the 15 dp and 40 dp paddings sit inside it, and aspectRatio then sizes the image
        // area. On a 360 dp wide screen, the image area is 360 − 30 − 80 = 250 dp wide and 250 /
        // 1.62 ≈ 154 dp tall, so the card is 330 by about 184 dp.
        Box(
            modifier = Modifier
                .padding(horizontal = 15.dp)
                .background(color = Color(0xFFEDF5FF), shape = RoundedCornerShape(18.dp))
                .padding(vertical = 15.dp)
                .padding(horizontal = 40.dp)
                .aspectRatio(1.62f),
            contentAlignment = Alignment.Center
        ) {
            // ContentScale.None draws the image at its own size instead of scaling it to the box.
            AsyncImage(
                model = 2131165432,
                contentDescription = null,
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.None
            )
        }
    }

    /**
     * This uses the same layout and sizes as TipPrimary, so a layout change made in one has to be
     * repeated in the other.
     */
    @OptIn(ExperimentalFoundationApi::class)
    @Composable
    fun TipSecondary() {
        Spacer(modifier = Modifier.height(20.dp))
        SectionHeader(text = stringResource(2131689979))
        Spacer(modifier = Modifier.height(9.dp))
        Text(
            text = stringResource(2131689512),
            modifier = Modifier
                .padding(horizontal = 15.dp)
                .basicMarquee(),
            color = Color(0xFF23345D),
            fontSize = 16.sp,
            fontWeight = FontWeight.SemiBold,
            lineHeight = 19.14.sp,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
        Text(
            text = stringResource(2131689511),
            modifier = Modifier.padding(horizontal = 15.dp),
            color = Color(0xFF9DA9BD),
            fontSize = 13.sp,
            fontWeight = FontWeight.Normal,
            lineHeight = 14.35.sp
        )
        Spacer(modifier = Modifier.height(10.dp))
        Box(
            modifier = Modifier
                .padding(horizontal = 15.dp)
                .background(color = Color(0xFFEDF5FF), shape = RoundedCornerShape(18.dp))
                .padding(vertical = 15.dp)
                .padding(horizontal = 40.dp)
                .aspectRatio(1.62f),
            contentAlignment = Alignment.Center
        ) {
            AsyncImage(
                model = 2131165433,
                contentDescription = null,
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.None
            )
        }
    }

    // 分区标题
    @Composable
    fun SectionHeader(
        text: String
    ) {
        // Calls that pass only text resolve to this member rather than the imported SectionHeader,
        // because Kotlin prefers a member of the enclosing class when both apply.
        Row(
            modifier = Modifier.padding(start = 15.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // A 7 dp corner radius is more than half of the 13 dp side, so the radius is clamped
            // to 6.5 dp and the square is drawn as a circle.
            Box(
                modifier = Modifier
                    .size(13.dp)
                    .background(color = Color(0xFF4375F8), shape = RoundedCornerShape(7.dp))
            )
            Spacer(modifier = Modifier.width(5.dp))
            Text(
                text = text,
                modifier = Modifier,
                color = Color(0xFF4375F8),
                fontSize = 16.sp,
                lineHeight = 19.14.sp
            )
        }
    }
}
