package app.clean.ui

import B2.s_2
import android.app.UiModeManager
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.clean.check.PermissionUtils
import app.clean.model.CleanViewState
import app.clean.tabs.openDuplicateImages
import app.clean.tabs.openLargeFiles
import app.clean.tabs.openStorageDetails
import app.ui.base.activity_store
import app.ui.compose.clickableAction
import app.ui.compose.getStringResource
import app.ui.widgets.ComposeNotifyScreen
import app.ui.widgets.rememberAdState
import com.norroro.clean.R
import com.norroro.clean.ui.base.BaseActivity

// Clean-screen composables and the string-keyed attribute parser that applies
// constraint-set settings to constraint references.
abstract class AppHelper {

    companion object {
        @JvmField
        var stateFlag: Boolean = false

        @JvmField
        var uiModeManager: UiModeManager? = null

        @JvmField
        var modeFlag: Boolean = false

        @JvmField
        var statusFlag: Boolean = false

        /**
         * Renders the three clean-option tiles: storage details, large files and duplicate images.
         * Each tile has its own click action and badge.
         */
        @Composable
        @JvmStatic
        fun CleanOptionsContent(state: CleanViewState) {
            val context = LocalContext.current
            val currentActivity = activity_store.current as BaseActivity?
            val adState = rememberAdState()

            // The permission is read only on first composition. The remembered value is not
            // re-checked when the permission changes later, and is passed to the open actions so
            // they can update it.
            val isScanning = remember { mutableStateOf(PermissionUtils.hasStoragePermission(context)) }

            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 15.dp),
                horizontalArrangement = Arrangement.SpaceEvenly,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Three tiles share the row width by equal weight. Aspect ratio 0.88 makes each
                // tile taller than wide, so 100dp wide gives about 114dp tall.
                Box(
                    modifier = Modifier
                        .weight(1f)
                        .aspectRatio(0.88f)
                        .clickableAction { openStorageDetails(context) }
                ) {
                    ComposeNotifyScreen(2131558411, null, Modifier.fillMaxSize())

                    // Used storage indicator, colored by how full the storage is
                    val usedRatio = state.storageInfo.value.used * 1f / state.storageInfo.value.total
                    // Thresholds are strict, so exactly 70% is orange and exactly 20% is blue. For
                    // example, 0.45 used gives 45, which is orange.
                    val badgeColor = if (100f * usedRatio > 70f) {
                        Color(0xFFF41515)
                    } else if (100f * usedRatio > 20f) {
                        Color(0xFFFF892E)
                    } else {
                        Color(0xFF004CFF)
                    }

                    Box(
                        modifier = Modifier
                            .height(18.dp)
                            .wrapContentWidth()
                            .align(Alignment.TopEnd)
                            .background(badgeColor, RoundedCornerShape(topEnd = 18.dp, bottomStart = 8.dp))
                    ) {
                        // "%.0f" rounds to a whole percent, so a ratio of 0.456 shows "46%".
                        Text(
                            text = getStringResource(R.string.internal_storage_used).uppercase() + " " + "%.0f".format((usedRatio * 100) / 1.0) + "%",
                            modifier = Modifier
                                .fillMaxHeight()
                                .wrapContentWidth()
                                .align(Alignment.Center)
                                .padding(horizontal = 10.dp),
                            color = Color(0xFFF5F3FF),
                            fontSize = 9.sp,
                            fontWeight = FontWeight.Normal,
                            textAlign = TextAlign.Center
                        )
                    }

                    BoxWithConstraints { }

                    Text(
                        text = getStringResource(R.string.clean_options_heading),
                        modifier = Modifier
                            .padding(start = 14.dp, bottom = 16.dp)
                            .align(Alignment.BottomStart),
                        color = Color(0xFF23345D),
                        maxLines = 3,
                        style = MaterialTheme.typography.bodyLarge
                    )
                }

                // A fixed 9dp gap is taken from the row before the weighted tiles split what is
                // left.
                Spacer(modifier = Modifier.width(9.dp))

                Box(
                    modifier = Modifier
                        .weight(1f)
                        .aspectRatio(0.88f)
                        .clickableAction { openLargeFiles(isScanning, context, currentActivity, adState) }
                ) {
                    ComposeNotifyScreen(2131558416, null, Modifier.fillMaxSize())
                    // A clicked item shows the check icon, and the red dot appears only if it is
                    // badged and not yet clicked.
                    if (state.clickedItems.value.contains("clickedLargeFile")) {
                        ComposeNotifyScreen(
                            2131558439, null,
                            Modifier
                                .padding(4.dp)
                                .size(17.dp)
                                .align(Alignment.TopEnd)
                        )
                    } else if (state.badgeItems.value.contains("clickedLargeFile")) {
                        // Red dot for an item not opened yet
                        Box(
                            Modifier
                                .padding(8.dp)
                                .size(8.dp)
                                .background(Color(0xFFFF3A35), CircleShape)
                                .align(Alignment.TopEnd)
                        )
                    }

                    BoxWithConstraints { }

                    Text(
                        text = getStringResource(R.string.scan_targets_section),
                        modifier = Modifier
                            .padding(start = 14.dp, bottom = 16.dp)
                            .align(Alignment.BottomStart),
                        color = Color(0xFF23345D),
                        maxLines = 3,
                        style = MaterialTheme.typography.bodyLarge
                    )
                }

                Spacer(modifier = Modifier.width(9.dp))

                Box(
                    modifier = Modifier
                        .weight(1f)
                        .aspectRatio(0.88f)
                        .clickableAction { openDuplicateImages(isScanning, context, currentActivity, adState) }
                ) {
                    ComposeNotifyScreen(2131558418, null, Modifier.fillMaxSize())
                    // Same precedence as the large-file tile: the clicked state overrides the
                    // badge.
                    if (state.clickedItems.value.contains("clickedDuplicateImage")) {
                        ComposeNotifyScreen(
                            2131558439, null,
                            Modifier
                                .padding(4.dp)
                                .size(17.dp)
                                .align(Alignment.TopEnd)
                        )
                    } else if (state.badgeItems.value.contains("clickedDuplicateImage")) {
                        Box(
                            Modifier
                                .padding(8.dp)
                                .size(8.dp)
                                .background(Color(0xFFFF3A35), CircleShape)
                                .align(Alignment.TopEnd)
                        )
                    }

                    BoxWithConstraints { }

                    Text(
                        text = getStringResource(R.string.options_section),
                        modifier = Modifier
                            .padding(start = 14.dp, bottom = 16.dp)
                            .align(Alignment.BottomStart),
                        color = Color(0xFF23345D),
                        maxLines = 3,
                        style = MaterialTheme.typography.bodyLarge
                    )
                }
            }
        }

        // Applies one named attribute of a constraint-set object to a constraint reference.
        @JvmStatic
        @Throws(g1.g_2::class)
        fun applyLayoutAttribute(state: c1.f_2, layoutVariables: s_2, reference: h1.b_2, element: g1.f_2, attributeName: String) {
            // Attribute names are matched exactly, including case.
            when (attributeName) {
                "scaleX" -> {
                    reference.G = layoutVariables.o(element.h(attributeName))
                }
                "hBias" -> {
                    reference.h = layoutVariables.o(element.h(attributeName))
                }
                "translationY" -> {
                    // Unlike scale, rotation, pivot and bias, translations are passed through
                    // state.a.f before being stored.
                    val value: Float = layoutVariables.o(element.h(attributeName))
                    reference.D = state.a.f(value)
                }
                "translationZ" -> {
                    val value: Float = layoutVariables.o(element.h(attributeName))
                    reference.E = state.a.f(value)
                }
                "alpha" -> {
                    reference.F = layoutVariables.o(element.h(attributeName))
                }
                "rotationX" -> {
                    reference.z = layoutVariables.o(element.h(attributeName))
                }
                "rotationZ" -> {
                    reference.B = layoutVariables.o(element.h(attributeName))
                }
                "rotationY" -> {
                    reference.A = layoutVariables.o(element.h(attributeName))
                }
                "visibility" -> {
                    val visibility = element.l(attributeName)
                    // Only "invisible" also forces alpha to 0. "gone" and "visible" leave any
                    // alpha set earlier as it was, and an unrecognised string changes nothing.
                    when (visibility) {
                        "invisible" -> {
                            reference.I = 4
                            reference.F = 0.0f
                        }
                        "gone" -> {
                            reference.I = 8
                        }
                        "visible" -> {
                            reference.I = 0
                        }
                    }
                }
                "vBias" -> {
                    val value: Float = layoutVariables.o(element.h(attributeName))
                    reference.i = value
                }
                "width" -> {
                    reference.a0 = parseDimension(element, attributeName, state, state.a)
                }
                "height" -> {
                    reference.b0 = parseDimension(element, attributeName, state, state.a)
                }
                "motion" -> {
                    val motionElement = element.h(attributeName)
                    // A motion value that is not an object returns without touching the reference.
                    if (motionElement !is g1.f_2) return
                    val container: g1.a_2 = motionElement
                    val bundle = f1.b_2()
                    // Each motion object starts a fresh bundle: int and float slots of 10, string
                    // slots of 5, and all counts at 0.
                    bundle.a = IntArray(10)
                    bundle.b = IntArray(10)
                    bundle.c = 0
                    bundle.d = IntArray(10)
                    bundle.e = FloatArray(10)
                    bundle.f = 0
                    bundle.g = IntArray(5)
                    bundle.h = arrayOfNulls<String>(5)
                    bundle.i = 0
                    // Keys not listed below are ignored.
                    for (name in container.o() as ArrayList<String>) {
                        when (name) {
                            "stagger" -> {
                                val stagger: Float = container.i(name)
                                // Grow the float slots when full
                                if (bundle.f >= bundle.d.size) {
                                    bundle.d = bundle.d.copyOf(bundle.d.size * 2)
                                    bundle.e = bundle.e.copyOf(bundle.e.size * 2)
                                }
                                bundle.d[bundle.f] = 600
                                bundle.e[bundle.f] = stagger
                                bundle.f++
                            }
                            "easing" -> {
                                val value: String = container.l(name)
                                bundle.b(603, value)
                            }
                            "relativeTo" -> {
                                val value: String = container.l(name)
                                bundle.b(605, value)
                            }
                            "pathArc" -> {
                                val value: String = container.l(name)
                                // The position in this list is what gets stored, so reordering the
                                // modes changes the stored value for every name.
                                val modes = arrayOf("none", "startVertical", "startHorizontal", "flip", "below", "above")
                                var index = -1
                                for (k in modes.indices) {
                                    if (modes[k] == value) {
                                        index = k
                                        break
                                    }
                                }
                                // An unknown pathArc name is only logged, adds no entry, and the
                                // loop goes on to the next key.
                                if (index == -1) {
                                    System.err.println("0 pathArc = '$value'")
                                    continue
                                }
                                bundle.a(607, index)
                                continue
                            }
                            "quantize" -> {
                                container.h(name)
                                // The key is looked up again here, and its e() value is stored
                                // under 610.
                                val quantize: g1.b_2? = container.h(name)
                                if (quantize == null) {
                                    throw g1.g_2("no int found for key <" + name + ">, found [" + quantize!!.f() + "] : " + quantize, container)
                                }
                                bundle.a(610, quantize.e())
                                continue
                            }
                            else -> continue
                        }
                    }
                }
                "hRtlBias" -> {
                    var value: Float = layoutVariables.o(element.h(attributeName))
                    // When state.b is false the bias is mirrored before storing, so 0.3 becomes
                    // 0.7. It lands in the same slot as hBias, so whichever of the two is applied
                    // last wins.
                    if (!state.b) {
                        value = 1.0f - value
                    }
                    reference.h = value
                }
                "centerHorizontally" -> {
                    val target: String = element.l(attributeName)
                    // "parent" resolves through state.a(0). Any other string is looked up as a
                    // reference id by state.a(target).
                    val anchor: h1.b_2 = when (target) {
                        "parent" -> state.a(0)
                        else -> state.a(target)
                    }
                    // Centering horizontally links both horizontal sides to the same anchor.
                    reference.o(anchor)
                    reference.i(anchor)
                }
                "centerVertically" -> {
                    val target: String = element.l(attributeName)
                    val anchor: h1.b_2 = when (target) {
                        "parent" -> state.a(0)
                        else -> state.a(target)
                    }
                    // Centering vertically links both vertical sides to the same anchor.
                    reference.p(anchor)
                    reference.e(anchor)
                }
                "vWeight" -> {
                    val value: Float = layoutVariables.o(element.h(attributeName))
                    reference.g = value
                }
                "hWeight" -> {
                    val value: Float = layoutVariables.o(element.h(attributeName))
                    reference.f = value
                }
                "translationX" -> {
                    val value: Float = layoutVariables.o(element.h(attributeName))
                    reference.C = state.a.f(value)
                }
                "pivotX" -> {
                    reference.x = layoutVariables.o(element.h(attributeName))
                }
                "pivotY" -> {
                    reference.y = layoutVariables.o(element.h(attributeName))
                }
                "center" -> {
                    val target: String = element.l(attributeName)
                    val anchor: h1.b_2 = when (target) {
                        "parent" -> state.a(0)
                        else -> state.a(target)
                    }
                    // "center" links all four sides to one anchor, which is the same as both
                    // single-axis centerings together.
                    reference.o(anchor)
                    reference.i(anchor)
                    reference.p(anchor)
                    reference.e(anchor)
                }
                "custom" -> {
                    val customElement = element.j(attributeName)
                    val container: g1.a_2? = if (customElement is g1.f_2) customElement else null
                    if (container == null) return
                    for (key in container.o() as ArrayList<String>) {
                        val value = container.h(key)
                        when (value) {
                            is g1.d_2 -> {
                                val number: Float = value.c()
                                // The numeric custom map is created on first use. Only number
                                // values go here, string values go to e0, and other types are
                                // dropped.
                                if (reference.f0 == null) {
                                    reference.f0 = HashMap()
                                }
                                reference.f0[key] = number
                            }
                            is g1.h_2 -> {
                                var str: String = value.b()
                                var color: Long = -1
                                // "#RRGGBB" gets an opaque alpha, "#AARRGGBB" is taken as is
                                if (str.startsWith("#")) {
                                    str = str.substring(1)
                                    if (str.length == 6) {
                                        str = "FF$str"
                                    }
                                    color = str.toLong(16)
                                }
                                if (color != -1L) {
                                    reference.e0[key] = color.toInt()
                                }
                            }
                        }
                    }
                }
                else -> {
                    // Any name not matched above is treated as an alignment constraint.
                    applyAlignmentConstraint(state, element, reference, attributeName)
                }
            }
        }
    }
}
