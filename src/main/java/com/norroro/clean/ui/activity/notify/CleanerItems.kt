package com.norroro.clean.ui.activity.notify

import android.content.Intent
import android.text.format.DateUtils
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.bean.CleanerItem
import coil.compose.AsyncImage
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.rememberLottieComposition
import com.norroro.clean.R
import com.norroro.clean.ui.activity.AppProcessActivity
import com.norroro.clean.ui.activity.CleanActivity

// One captured notification in the cleaner's list: app icon, app name and time, title and text.
@Composable
fun ItemView(item: CleanerItem) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 10.dp, vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        AsyncImage(model = item.appIcon, contentDescription = null, modifier = Modifier.size(36.dp))
        Spacer(Modifier.width(10.dp))
        Column(Modifier.weight(1f)) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(
                    text = item.appName,
                    modifier = Modifier.weight(1f),
                    color = Color(0xFF58687F),
                    fontSize = 12.sp,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis
                )
                Text(
                    text = DateUtils.getRelativeTimeSpanString(item.timeStamp).toString(),
                    color = Color(0xFF9DA9BD),
                    fontSize = 11.sp
                )
            }
            Text(
                text = item.title ?: "",
                color = Color(0xFF23345D),
                fontSize = 14.sp,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis
            )
            Text(
                text = item.text ?: "",
                color = Color(0xFF58687F),
                fontSize = 12.sp,
                maxLines = 2,
                overflow = TextOverflow.Ellipsis
            )
        }
    }
}

// Empty state of the cleaner: the "no notifications" animation, then entries that open other
// features (junk clean and the app-process boost).
@Composable
fun RecommendItems(activity: CleanerActivity) {
    Column(Modifier.fillMaxWidth(), horizontalAlignment = Alignment.CenterHorizontally) {
        LottieAnimation(
            rememberLottieComposition(LottieCompositionSpec.Asset("anim/noNotifyCleaner.json")).value,
            modifier = Modifier.size(180.dp),
            iterations = LottieConstants.IterateForever
        )
        Spacer(Modifier.height(20.dp))
        RecommendEntry(stringResource(R.string.zm_cj)) {
            activity.startActivity(Intent(activity, CleanActivity::class.java))
        }
        Spacer(Modifier.height(12.dp))
        RecommendEntry(stringResource(2131689531)) {
            activity.startActivity(Intent(activity, AppProcessActivity::class.java))
        }
    }
}

@Composable
private fun RecommendEntry(title: String, onClick: () -> Unit) {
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
