/*
 * Shows one full-screen Lottie guide animation chosen by the "guide_type" extra, and finishes when
 * the animation is tapped. Both guides load a JSON asset at full width and content height. They
 * differ only in vertical placement and horizontal padding.
 */
package com.norroro.clean.ui.activity

import androidx.activity.compose.setContent
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.rememberLottieComposition
import com.airbnb.lottie.compose.LottieAnimation
import com.norroro.clean.ui.base.BaseActivity

class TransparentActivity : BaseActivity() {

    @Composable
    override fun setComposeContent() {
        run {
            // With the extra missing, getIntExtra returns defaultIndex 0, which falls to the else
            // branch, as does any value other than 1, such as 5.
            val index = intent.getIntExtra("guide_type", defaultIndex)
            when (index) {
                1 -> PermissionGuide()
                else -> ProcessGuide()
            }
        }
    }

    @Composable
    fun ProcessGuide() {
        // clickable comes after wrapContentHeight, so the tap area is the bottom-aligned strip as
        // tall as the animation, not the whole screen.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .wrapContentHeight(Alignment.Bottom)
                .clickable { finish() }
        ) {
            // The composition value is null until the asset has loaded, and LottieAnimation draws
            // nothing while it is null.
            LottieAnimation(
                rememberLottieComposition(spec = LottieCompositionSpec.Asset("anim/processGuide.json")).value,
                Modifier.fillMaxWidth().wrapContentHeight(),
                contentScale = ContentScale.Fit
            )
        }
    }

    @Composable
    fun PermissionGuide() {
        // The padding comes before clickable, so the 22 dp margins on each side fall outside the
        // vertically centred tap area.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .wrapContentHeight(Alignment.CenterVertically)
                .padding(horizontal = 22.dp)
                .clickable { finish() }
        ) {
            LottieAnimation(
                rememberLottieComposition(spec = LottieCompositionSpec.Asset("anim/permissionGuide.json")).value,
                Modifier.fillMaxWidth().wrapContentHeight(),
                contentScale = ContentScale.Fit
            )
        }
    }

    companion object {
        const val defaultIndex = 0
    }

}
