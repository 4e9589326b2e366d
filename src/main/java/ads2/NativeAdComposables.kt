/*
 * Compose entry points that embed a native ad view. AdPlacement draws a grey placeholder in edit
 * mode; otherwise it picks a tag pair from the size and hands off to NativeAdLayout.
 * NativeAdLayout keeps the loaded entity and a loading flag in remembered state and runs
 * AdLoadEffect to fill them. AdViewHolder hosts a FrameLayout through AndroidView and passes each
 * update to AdUpdate, together with a refresh flag and a coroutine scope tied to the current ad.
 */
package ads2

import android.widget.FrameLayout
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import com.norroro.clean.ui.base.BaseActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import locals.LocalActivity

object NativeAdComposables {

    @Composable
    fun AdPlacement(
        modifier: Modifier,
        padding: PaddingValues,
        source: String,
        showHandle: Boolean = true,
        size: AdCallback = AdCallback.Banner,
    ) {
        val view = LocalView.current
        if (view.isInEditMode) {
            // Placeholder for the layout preview
            Box(
                modifier = modifier
                    .padding(padding)
                    .clip(RoundedCornerShape(8.dp))
                    .fillMaxWidth()
                    .height(238.dp)
                    .background(Color(0xFFF1F1F1), RectangleShape),
            ) {
                Text(text = "Ad", modifier = Modifier.align(Alignment.Center))
            }
        } else {
            // Ordinal 0 selects the native tags; every other ordinal selects the nav_banner pair.
            val tags = when (size.ordinal) {
                0 -> listOf("native", "ad_native")
                else -> listOf("nav_banner", "ad_nav_banner")
            }
            NativeAdLayout(modifier, source, tags, showHandle, size, padding)
        }
    }

    @Composable
    fun NativeAdLayout(
        modifier: Modifier,
        source: String,
        tags: List<String>,
        showHandle: Boolean,
        size: AdCallback,
        padding: PaddingValues,
    ) {
        // The cast throws ClassCastException if the provided activity is not a BaseActivity.
        val activity = LocalActivity.current as BaseActivity
        val lifecycleOwner = LocalLifecycleOwner.current
        // Both states survive recomposition; when AdLoadEffect stores an entity here, the
        // recomposition passes it on to AdViewHolder.
        val adEntity = remember { mutableStateOf<AdEntity?>(null) }
        val loading = remember { mutableStateOf(true) }

        // The effect is cancelled and restarted whenever the lifecycle owner or showHandle
        // changes, so one load runs per key pair.
        LaunchedEffect(lifecycleOwner, showHandle) {
            AdLoadEffect(
                showHandle, lifecycleOwner, activity, loading, tags, adEntity, source,
            )
        }

        AdViewHolder(modifier, adEntity.value, size, padding, source)
    }

    @Composable
    fun AdViewHolder(
        modifier: Modifier,
        ad: AdEntity?,
        size: AdCallback,
        padding: PaddingValues,
        source: String,
    ) {
        val view = LocalView.current
        // Keyed on ad, so a new entity gets a fresh flag; that in turn makes the scope below be
        // created again.
        val refreshFlag = remember(ad) { MutableStateFlow(false) }
        val callbackState = rememberUpdatedState<Any?>(null)
        val scope = remember(refreshFlag) {
            ScopeHolder(CoroutineScope(Dispatchers.Main))
        }.scope

        // Padding is applied only once an ad exists, so an empty slot takes no space from padding.
        val finalModifier = if (ad != null) {
            Modifier.padding(padding).fillMaxWidth()
        } else {
            Modifier.fillMaxWidth()
        }

        Box(modifier = modifier) {
            // factory runs once to create the container; update runs after it and again when
            // AndroidView recomposes, so AdUpdate can be called more than once for the same ad.
            AndroidView(
                factory = { ctx -> FrameLayout(ctx) },
                modifier = finalModifier,
                update = { container ->
                    AdUpdate(ad, refreshFlag, scope, source, size, view, callbackState, container)
                },
            )
        }
    }
}
