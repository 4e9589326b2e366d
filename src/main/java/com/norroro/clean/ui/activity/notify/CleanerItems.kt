/*
 * Lays out the cleaner's empty state as one centred column. A looping Lottie animation comes
 * first, then the recommendation entries. RecommendItems builds each entry as a RecommendInfo and
 * wraps it in a MenuActionHandler bound to the activity. RecommendEntry draws that entry as a
 * tinted, rounded text row and calls the handler only when the row is tapped.
 */
package com.norroro.clean.ui.activity.notify

import android.os.Bundle
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.analytics2.RecommendInfo
import app.clean.task.MenuActionHandler
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.rememberLottieComposition
import com.norroro.clean.R
import com.norroro.clean.ui.activity.AppProcessActivity
import com.norroro.clean.ui.activity.CleanActivity

// Empty state of the cleaner: the "no notifications" animation, then entries that open other
// features (junk clean and the app-process boost).
@Composable
fun RecommendItems(activity: CleanerActivity) {
    // Centres the fixed-size animation; the entries fill the width themselves.
    Column(Modifier.fillMaxWidth(), horizontalAlignment = Alignment.CenterHorizontally) {
        // The composition loads asynchronously from the assets folder, and its value is null until
        // then. Nothing is drawn in the 180 dp slot until it arrives, and after that it loops for
        // as long as it is shown.
        LottieAnimation(
            rememberLottieComposition(LottieCompositionSpec.Asset("anim/noNotifyCleaner.json")).value,
            modifier = Modifier.size(180.dp),
            iterations = LottieConstants.IterateForever
        )
        Spacer(Modifier.height(20.dp))
        // Each entry's click is MenuActionHandler kind 5: it logs
        // function_noticeclean_click, opens the entry's screen and closes the cleaner.
        val entries = listOf(
            RecommendInfo(0, stringResource(R.string.zm_cj), "", "", CleanActivity::class.java, Bundle()),
            RecommendInfo(0, stringResource(2131689531), "", "", AppProcessActivity::class.java, Bundle()),
        )
        // A spacer goes only before entries after the first, so two entries get a single 12 dp
        // gap.
        entries.forEachIndexed { index, info ->
            if (index > 0) Spacer(Modifier.height(12.dp))
            // The handler instance is passed directly as the click lambda. A new one is built on
            // each recomposition, carrying this entry's RecommendInfo.
            RecommendEntry(info.name, MenuActionHandler(5, activity, info))
        }
    }
}

@Composable
private fun RecommendEntry(title: String, onClick: () -> Unit) {
    // clickable sits between background and padding, so the 16 dp inset lies inside the tap area
    // over the tinted background.
    Text(
        text = title,
        modifier = Modifier
            .fillMaxWidth()
            .background(Color(0xFFF7FBFF), RoundedCornerShape(16.dp))
            .clickable { onClick() }
            .padding(16.dp),
        color = Color(0xFF23345D),
        fontSize = 15.sp,
        textAlign = TextAlign.Start
    )
}
