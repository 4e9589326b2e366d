/*
 * Applies parsed constraint-set objects to constraint references and holds a few separate helpers
 * for text styles, SDK feature tracking, saved credentials and number formatting.
 * applyConstraintSet is the entry point: it gives a reference wrap-sized defaults and then passes
 * every key of the element to applyLayoutAttribute. That method handles transforms, visibility,
 * sizes, centering, motion and custom values itself and hands any other key to
 * applyAlignmentConstraint. Sizes are built by parseDimension and parseSizeValue, and
 * applyPercentPosition sets a guideline's offset or fraction. All of them share the state passed
 * first, whose a(...) lookups get 0 for "parent" and the name otherwise, and whose b flag decides
 * which side start and end mean.
 */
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
import L0.D_2
import L0.E_2
import L0.F_2
import L0.M_2
import L0.u_2
import android.content.Context
import android.content.SharedPreferences
import android.os.LocaleList
import com.facebook.C_2
import java.lang.reflect.Field
import java.lang.reflect.Method
import java.util.HashMap
import java.util.HashSet
import kotlin.jvm.internal.ClassBasedDeclarationContainer
import kotlin.math.pow
import kotlin.reflect.KClass
import l0.T_2
import org.json.JSONArray

// Clean-screen composables and the string-keyed attribute parser that applies
// constraint-set settings to constraint references.
abstract class AppHelper {

    companion object {

        // Applies one named attribute of a constraint-set object to a constraint reference.
        @JvmStatic
        @Throws(g1.g_2::class)
        fun applyLayoutAttribute(state: c1.f_2, layoutVariables: s_2, reference: h1.b_2, element: g1.f_2, attributeName: String) {
            // Each key is handled on its own, and keys not listed here fall through to
            // applyAlignmentConstraint. Scale, bias, alpha, rotation and pivot values are stored
            // exactly as layoutVariables.o returns them.
            when (attributeName) {
                "scaleX" -> {
                    reference.G = layoutVariables.o(element.h(attributeName))
                }
                "scaleY" -> {
                    reference.H = layoutVariables.o(element.h(attributeName))
                }
                "hBias" -> {
                    reference.h = layoutVariables.o(element.h(attributeName))
                }
                "translationY" -> {
                    // Translations, unlike scale or rotation, are passed through state.a.f before
                    // storing, here into D; translationX and translationZ do the same into C and
                    // E.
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
                    // parseDimension accepts a keyword or percentage string, a number, or an
                    // object with value, min and max. applyConstraintSet seeds width and height
                    // with the wrap size first, so these keys only replace that default.
                    reference.a0 = parseDimension(element, attributeName, state, state.a)
                }
                "height" -> {
                    reference.b0 = parseDimension(element, attributeName, state, state.a)
                }
                "motion" -> {
                    // A motion entry that is not an object is ignored and the call returns without
                    // changes.
                    val motionElement = element.h(attributeName)
                    if (motionElement !is g1.f_2) return
                    val container: g1.a_2 = motionElement
                    // The bundle starts with room for ten int entries, ten numeric entries and
                    // five string entries, and c, f and i count how many of each are used. Stagger
                    // writes into the d/e arrays directly, while the other keys go through
                    // bundle.a and bundle.b with fixed numeric keys.
                    val bundle = f1.b_2()
                    bundle.a = IntArray(10)
                    bundle.b = IntArray(10)
                    bundle.c = 0
                    bundle.d = IntArray(10)
                    bundle.e = FloatArray(10)
                    bundle.f = 0
                    bundle.g = IntArray(5)
                    bundle.h = arrayOfNulls<String>(5)
                    bundle.i = 0
                    // Keys are visited in the container's order, and unknown keys are skipped with
                    // continue.
                    for (name in container.o() as ArrayList<String>) {
                        when (name) {
                            "stagger" -> {
                                // The stagger value goes into the next free slot f of the d/e
                                // arrays under key 600, and f is then advanced.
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
                                // The value is matched against the six mode names by position, so
                                // "none" gives 0 and "flip" gives 3. A name that is not in the
                                // list is reported on standard error and adds nothing to the
                                // bundle.
                                val value: String = container.l(name)
                                val modes = arrayOf("none", "startVertical", "startHorizontal", "flip", "below", "above")
                                var index = -1
                                for (k in modes.indices) {
                                    if (modes[k] == value) {
                                        index = k
                                        break
                                    }
                                }
                                if (index == -1) {
                                    System.err.println("0 pathArc = '$value'")
                                    continue
                                }
                                bundle.a(607, index)
                                continue
                            }
                            "quantize" -> {
                                container.h(name)
                                // A present quantize value is added under key 610 through its e()
                                // result.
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
                    // When state.b is false, the bias is mirrored before it is stored in h, the
                    // same field hBias writes, so 0.3 becomes 0.7. When state.b is true, the value
                    // is kept as it is.
                    var value: Float = layoutVariables.o(element.h(attributeName))
                    if (!state.b) {
                        value = 1.0f - value
                    }
                    reference.h = value
                }
                "centerHorizontally" -> {
                    // The string "parent" is looked up as state.a(0) and any other name as
                    // state.a(name); centerVertically and center resolve their target the same
                    // way. Both o and i are then attached to that one anchor.
                    val target: String = element.l(attributeName)
                    val anchor: h1.b_2 = when (target) {
                        "parent" -> state.a(0)
                        else -> state.a(target)
                    }
                    reference.o(anchor)
                    reference.i(anchor)
                }
                "centerVertically" -> {
                    val target: String = element.l(attributeName)
                    val anchor: h1.b_2 = when (target) {
                        "parent" -> state.a(0)
                        else -> state.a(target)
                    }
                    // p and e are the same calls applyAlignmentConstraint makes for "top" and
                    // "bottom", so this pins both vertical sides to the anchor.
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
                    // center combines the two cases above: o and i as in centerHorizontally, then
                    // p and e as in centerVertically.
                    reference.o(anchor)
                    reference.i(anchor)
                    reference.p(anchor)
                    reference.e(anchor)
                }
                "custom" -> {
                    // Only an object value is read, and any other value for custom ends the call
                    // without changes. Inside it, number entries go to the f0 map, which is
                    // created on first use, and string entries are parsed as colors into e0. Other
                    // entry kinds are ignored.
                    val customElement = element.j(attributeName)
                    val container: g1.a_2? = if (customElement is g1.f_2) customElement else null
                    if (container == null) return
                    for (key in container.o() as ArrayList<String>) {
                        val value = container.h(key)
                        when (value) {
                            is g1.d_2 -> {
                                val number: Float = value.c()
                                if (reference.f0 == null) {
                                    reference.f0 = HashMap()
                                }
                                reference.f0[key] = number
                            }
                            is g1.h_2 -> {
                                // For example, "#336699" loses the hash, becomes "FF336699",
                                // parses to 0xFF336699 and is stored as the Int -13408615. A
                                // string without a leading hash keeps color at -1 and is not
                                // stored. Non-hex characters make toLong throw
                                // NumberFormatException.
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
                    // Keys such as top, bottom, baseline, start and end, and any key not matched
                    // above, end up here.
                    applyAlignmentConstraint(state, element, reference, attributeName)
                }
            }
        }
    }
}


var analysisEnabled = false
var debugEnabled = false
var uiModeManager : UiModeManager? = null
var isScanning = false
var reflectedMethod: Method? = null
var dialogFieldLookedUp = false
var dialogKeyListenerField: Field? = null

// Finds the SDK features whose classes appear in the stack trace, marks them in the
// feature preferences and writes an analysis report for them.
fun collectFeatureUsage(e: Throwable) {
    // Nothing is scanned or written unless debugEnabled is true. When it is, every stack frame is
    // checked in order.
    if (debugEnabled) {
        val featuresInStack: MutableSet<String> = HashSet()
        for (frame in e.stackTrace) {
            val className = frame.className
            // The shared prefix map is filled only while it is empty, under its lock, so the first
            // caller populates it and later calls reuse it. A prefix ending in a dot matches a
            // whole package, while one without a trailing dot matches a class name and anything
            // that starts with it.
            val featureMapping = synchronized(com.facebook.internal.k_2.a) {
                val mapping = com.facebook.internal.k_2.b
                if (mapping.isEmpty()) {
                    mapping.put(com.facebook.internal.i_2.AAM, arrayOf("com.facebook.appevents.aam."))
                    mapping.put(com.facebook.internal.i_2.CodelessEvents, arrayOf("com.facebook.appevents.codeless."))
                    mapping.put(com.facebook.internal.i_2.CloudBridge, arrayOf("com.facebook.appevents.cloudbridge."))
                    mapping.put(
                        com.facebook.internal.i_2.ErrorReport,
                        arrayOf("com.facebook.internal.instrument.errorreport.")
                    )
                    mapping.put(
                        com.facebook.internal.i_2.AnrReport,
                        arrayOf("com.facebook.internal.instrument.anrreport.")
                    )
                    mapping.put(com.facebook.internal.i_2.PrivacyProtection, arrayOf("com.facebook.appevents.ml."))
                    mapping.put(
                        com.facebook.internal.i_2.SuggestedEvents,
                        arrayOf("com.facebook.appevents.suggestedevents.")
                    )
                    mapping.put(
                        com.facebook.internal.i_2.RestrictiveDataFiltering,
                        arrayOf("com.facebook.appevents.restrictivedatafilter.RestrictiveDataManager")
                    )
                    mapping.put(
                        com.facebook.internal.i_2.IntelligentIntegrity,
                        arrayOf("com.facebook.appevents.integrity.IntegrityManager")
                    )
                    mapping.put(
                        com.facebook.internal.i_2.ProtectedMode,
                        arrayOf("com.facebook.appevents.integrity.ProtectedModeManager")
                    )
                    mapping.put(
                        com.facebook.internal.i_2.MACARuleMatching,
                        arrayOf("com.facebook.appevents.integrity.MACARuleMatchingManager")
                    )
                    mapping.put(
                        com.facebook.internal.i_2.BlocklistEvents,
                        arrayOf("com.facebook.appevents.integrity.BlocklistEventsManager")
                    )
                    mapping.put(
                        com.facebook.internal.i_2.FilterRedactedEvents,
                        arrayOf("com.facebook.appevents.integrity.RedactedEventsManager")
                    )
                    mapping.put(
                        com.facebook.internal.i_2.FilterSensitiveParams,
                        arrayOf("com.facebook.appevents.integrity.SensitiveParamsManager")
                    )
                    mapping.put(
                        com.facebook.internal.i_2.EventDeactivation,
                        arrayOf("com.facebook.appevents.eventdeactivation.")
                    )
                    mapping.put(
                        com.facebook.internal.i_2.OnDeviceEventProcessing,
                        arrayOf("com.facebook.appevents.ondeviceprocessing.")
                    )
                    mapping.put(com.facebook.internal.i_2.IapLogging, arrayOf("com.facebook.appevents.iap."))
                    mapping.put(com.facebook.internal.i_2.Monitoring, arrayOf("com.facebook.internal.logging.monitor"))
                }
                mapping
            }
            // The first entry, in the map's iteration order, whose prefix starts the frame's class
            // name decides the feature, and the labelled break leaves both loops at once. A class
            // that matches no prefix stays Unknown and is not recorded.
            var feature = com.facebook.internal.i_2.Unknown
            search@ for (entry in featureMapping.entries) {
                val prefixes = entry.value as Array<String>
                for (prefix in prefixes) {
                    if (className.startsWith(prefix, false)) {
                        feature = entry.key as com.facebook.internal.i_2
                        break@search
                    }
                }
            }
            if (feature !== com.facebook.internal.i_2.Unknown) {
                // The preference key is the feature's name plus "FBSDKFeature". It is written for
                // every matching frame, while the HashSet keeps each feature name only once for
                // the report.
                val uniqueKey = feature.toString() + "FBSDKFeature"
                com.facebook.k_2.a().getSharedPreferences("com.facebook.internal.FEATURE_MANAGER", 0).edit()
                    .putString(uniqueKey, "17.0.0").apply()
                featuresInStack.add(feature.toString())
            }
        }
        // A report is written only when C_2.c() is true and at least one feature was found. The
        // timestamp is in whole seconds and also names the file, so a timestamp of 12345 gives
        // analysis_log_12345.json. All of the report's fields are filled before crashReport.b() is
        // called.
        if (C_2.c() && !featuresInStack.isEmpty()) {
            val pendingFeatureParams = JSONArray(featuresInStack)
            val crashReport = G3.d_2()
            crashReport.b = G3.b_2.Analysis

            val timestamp = (System.currentTimeMillis() / 1000L)
            crashReport.g = timestamp
            crashReport.c = pendingFeatureParams
            val fileName = StringBuffer("analysis_log_")
                .append(timestamp)
                .append(".json")
                .toString()
            crashReport.a = fileName
            crashReport.b()
        }
    }
}

fun withAlphaFactor(color: Long, factor: Float): Long {
    // A NaN factor, or one of 1 or more, returns the color unchanged. Otherwise the color is
    // rebuilt by l0.v_2.b using l0.v_2.d(color) times factor, so 0.8 with a factor of 0.5 gives
    // 0.4.
    if (factor.isNaN() || factor >= 1f) return color
    return l0.v_2.b(color, l0.v_2.d(color) * factor)
}

/**
 * Attaches one side of target to the reference named by the key's string value. The anchor is
 * resolved before the key is checked, so a key other than top, bottom, baseline, start or end
 * still looks up its anchor but changes nothing on target.
 */
fun applyAlignmentConstraint(
    builder: c1.f_2,
    v: g1.f_2,
    target: h1.b_2,
    key: String
) {
    val isRtl = builder.b
    v.j(key)
    // A key with no string value returns before any lookup, leaving target unchanged.
    val arrayName = v.m(key) ?: return
    val anchor = if (arrayName == "parent") {
        builder.a(0)
    } else {
        builder.a(arrayName)
    }

    when (key) {
        "top" -> target.p(anchor)
        "bottom" -> target.e(anchor)
        "baseline" -> {
            // Baseline records the a values of both target and anchor in builder.h, setting
            // builder.j after each one. It then stores the anchor in V and sets g0 to 15.
            builder.h.add(target.a)
            builder.j = true
            builder.h.add(anchor.a)
            builder.j = true
            target.g0 = 15
            target.V = anchor
        }

        "start" -> {
            // start and end swap fields depending on builder.b. With b false, start goes to M with
            // g0 set to 4, and end goes to J with g0 set to 1; with b true the two pairs are
            // exchanged.
            if (isRtl) {
                target.J = anchor
                target.g0 = 1
            } else {
                target.M = anchor
                target.g0 = 4
            }
        }

        "end" -> {
            if (isRtl) {
                target.M = anchor
                target.g0 = 4
            } else {
                target.J = anchor
                target.g0 = 1
            }
        }
    }
}

/**
 * Builds a size for key from a string, a number or an object, starting from h1.f_2.b(0), so a
 * missing value or any other kind of value gives that result. Numbers go through e.f and then
 * builder.b before h1.f_2.b, and min and max use the same conversion.
 */
fun parseDimension(
    v: g1.f_2,
    key: String,
    builder: c1.f_2,
    e: B1.e_2
): h1.f_2 {
    val el = v.h(key)
    var widget = h1.f_2.b(0)

    if (el is g1.h_2) {
        widget = parseSizeValue(el.b())
    } else if (el is g1.d_2) {
        val px = builder.b(e.f(v.i(key)))
        widget = h1.f_2.b(px)
    } else if (el is g1.f_2) {
        val objDim = el
        // In the object form, the "value" string sets the base size. Without it the base stays
        // h1.f_2.b(0), and min and max then adjust that object.
        val base = objDim.m("value")
        if (base != null) widget = parseSizeValue(base)

        objDim.j("min")?.let { minEl ->
            if (minEl is g1.d_2) {
                val m = builder.b(e.f(minEl.c()))
                if (m >= 0) widget.a = m
            } else if (minEl is g1.h_2) {
                widget.a = -2
            }
        }
        objDim.j("max")?.let { maxEl ->
            if (maxEl is g1.d_2) {
                val m = builder.b(e.f(maxEl.c()))
                if (widget.b >= 0) widget.b = m
            } else if (maxEl is g1.h_2) {
                val wrap = h1.f_2.i
                if (widget.g) {
                    widget.f = wrap
                    widget.b = Int.MAX_VALUE
                }
            }
        }
    }

    return widget
}

/**
 * Keywords are tested first, then a trailing %, then a colon; anything else, including a bare
 * number string, gives h1.f_2.b(0). "wrap" and "preferWrap" both use h1.f_2.i, through the
 * constructor and c() respectively.
 */
fun parseSizeValue(s: String): h1.f_2 {
    return when {
        s == "wrap" -> h1.f_2(h1.f_2.i)
        s == "parent" -> h1.f_2(h1.f_2.k)
        s == "spread" -> h1.f_2.c(h1.f_2.j)
        s == "preferWrap" -> h1.f_2.c(h1.f_2.i)

        s.endsWith("%") -> {
            // The text before the first % is parsed as a float and divided by 100, so "50%" stores
            // 0.5 in c with g set to true and b to 0. A prefix that is not a number makes toFloat
            // throw NumberFormatException.
            val percent = s.substring(0, s.indexOf('%')).toFloat() / 100f
            val w = h1.f_2(h1.f_2.l)
            w.c = percent
            w.g = true
            w.b = 0
            w
        }

        s.contains(":") -> {
            // A ratio such as "16:9" is kept as the raw string in e, with f set to h1.f_2.j and g
            // to true; the text is not split or checked here.
            val w = h1.f_2(h1.f_2.m)
            w.e = s
            w.f = h1.f_2.j
            w.g = true
            w
        }

        else -> h1.f_2.b(0)
    }
}

/**
 * Positions the guideline reference id either as a fraction or as an offset from one side.
 * Orientation 0 calls builder.c(0, id), and any other value calls builder.c(1, id).
 */
fun applyPercentPosition(
    orientation: Int,
    builder: c1.f_2,
    id: String,
    el: g1.f_2
) {
    var percent = 0f
    var useFraction = false
    var hStart = true

    val keys = el.o()
    val target = builder.a(id)
    if (orientation == 0) builder.c(0, id) else builder.c(1, id)
    // "start" counts from the beginning side when the layout is RTL or the orientation is 0
    val startIsBegin = builder.b || orientation == 0
    // Keys are applied in the element's order, so a later key overwrites the percent and side set
    // by an earlier one. Once "percent" sets useFraction, it stays true even if a side key
    // follows. Side keys pass their value through builder.a.f, while "percent" uses the raw number
    // and always counts from the start side.
    for (key in keys) {
        when (key) {
            "percent" -> {
                el.j(key)
                percent = el.i(key)
                useFraction = true
                hStart = true
            }

            "end" -> {
                percent = builder.a.f(el.i(key))
                hStart = !startIsBegin
            }

            "left" -> {
                percent = builder.a.f(el.i(key))
                hStart = true
            }

            "right" -> {
                percent = builder.a.f(el.i(key))
                hStart = false
            }

            "start" -> {
                percent = builder.a.f(el.i(key))
                hStart = startIsBegin
            }
        }
    }

    // target.c must be an i1.g_2; any other type throws ClassCastException here.
    val guideline = target.c as i1.g_2
    // With a fraction, d and e are cleared and f holds the fraction, mirrored when counting from
    // the other side, so 0.3 becomes 0.7.
    if (useFraction) {
        if (hStart) {
            guideline.d = -1
            guideline.e = -1
            guideline.f = percent
        } else {
            guideline.d = -1
            guideline.e = -1
            guideline.f = 1f - percent
        }
    } else if (hStart) {
        guideline.d = guideline.a.b(percent)
        guideline.e = -1
        guideline.f = 0f
    } else {
        guideline.d = -1
        guideline.e = guideline.a.b(percent)
        guideline.f = 0f
    }
}

fun applyConstraintSet(
    builder: c1.f_2,
    e: s_2,
    targetId: String,
    el: g1.f_2
) {
    // Width and height default to the wrap size only while they are still null. Values set earlier
    // are kept, and a width or height key in el replaces them.
    val target = builder.a(targetId)
    if (target.a0 == null) target.a0 = h1.f_2(h1.f_2.i)
    if (target.b0 == null) target.b0 = h1.f_2(h1.f_2.i)

    val keys = el.o()
    // Every key, known or not, is passed on, and applyLayoutAttribute either applies it itself or
    // hands it to applyAlignmentConstraint.
    for (key in keys) {
        applyLayoutAttribute(builder, e, target, el, key)
    }
}

// Replaces every unset value of the style with its default, resolving the
// direction-dependent values for the given layout direction.
fun resolveTextParams(style: M_2, layoutDirection: X0.k_2): M_2 {
    val spanStyle = style.a
    val foreground = spanStyle.a
    // An unset foreground, marked by W0.l_2.a, is replaced by the result of E_2.a. A font size or
    // letter spacing flagged by m_2.v falls back to F_2.a or F_2.b.
    val textForeground = if (foreground == W0.l_2.a) E_2.a.invoke() as W0.n_2 else foreground
    val fontSize = if (com.facebook.appevents.m_2.v(spanStyle.b)) F_2.a else spanStyle.b
    val fontWeight = spanStyle.c ?: Q0.k_2.c
    // Font style and synthesis are rebuilt from their wrapped values, using 0 and 1 when they are
    // absent.
    val fontStyle = Q0.i_2(spanStyle.d?.a ?: 0)
    val fontSynthesis = Q0.j(spanStyle.e?.a ?: 1)
    val fontFamily = spanStyle.f ?: Q0.p_2.a
    val featureSettings = spanStyle.g ?: ""
    var letterSpacing = spanStyle.h
    if (com.facebook.appevents.m_2.v(letterSpacing)) {
        letterSpacing = F_2.b
    }
    val baselineShift = W0.a_2(spanStyle.i?.a ?: 0.0f)
    val geometricTransform = spanStyle.j ?: W0.o_2.c
    var localeList = spanStyle.k
    if (localeList == null) {
        // Reuse the cached locale list while the platform default stays the same
        val cache = S0.c_2.a
        val platformLocales = LocaleList.getDefault()
        // The lock is cache.d. The check compares by identity, so a new LocaleList object from the
        // platform rebuilds the list even if it is equal, wrapping each platform locale in S0.a_2
        // in order.
        synchronized(cache.d as F4.a_2) {
            localeList = cache.c as S0.b_2?
            if (localeList == null || platformLocales !== cache.b) {
                val size = platformLocales.size()
                val locales = ArrayList<S0.a_2>(size)
                for (index in 0 until size) {
                    val locale = platformLocales.get(index)
                    locales.add(S0.a_2(locale))
                }
                localeList = S0.b_2(locales)
                cache.b = platformLocales
                cache.c = localeList
            }
        }
    }
    // A background of 16L is treated as unset and replaced by F_2.c.
    val background = if (spanStyle.l == 16L) F_2.c else spanStyle.l
    val decoration = spanStyle.m ?: W0.j.b
    val shadow = spanStyle.n ?: T_2.d
    val drawStyle = spanStyle.p ?: n0.g_2.a
    val platformSpanStyle = spanStyle.o

    val resolvedSpanStyle =
        D_2(
            textForeground,
            fontSize,
            fontWeight,
            fontStyle,
            fontSynthesis,
            fontFamily,
            featureSettings,
            letterSpacing,
            baselineShift,
            geometricTransform,
            localeList,
            background,
            decoration,
            shadow,
            platformSpanStyle,
            drawStyle
        )
    val paragraphStyle = style.b
    // Int.MIN_VALUE marks an unset text alignment, which becomes 5.
    val textAlign = if (W0.i_2.a(paragraphStyle.a, Int.MIN_VALUE)) 5 else paragraphStyle.a

    var textDirection = paragraphStyle.b
    // A text direction of 3 or Int.MIN_VALUE depends on layoutDirection: ordinal 0 gives 4 or 1,
    // ordinal 1 gives 5 or 2, and any other ordinal throws A5.q_2. Any other direction is kept as
    // it is.
    if (W0.k_2.a(textDirection, 3)) {
        textDirection = when (layoutDirection.ordinal) {
            0 -> 4
            1 -> 5
            else -> throw A5.q_2()
        }
    } else if (W0.k_2.a(textDirection, Int.MIN_VALUE)) {
        textDirection = when (layoutDirection.ordinal) {
            0 -> 1
            1 -> 2
            else -> throw A5.q_2()
        }
    }
    val lineHeight =
        if (com.facebook.appevents.m_2.v(paragraphStyle.c)) L0.v_2.a else paragraphStyle.c
    val indent = paragraphStyle.d ?: W0.p_2.c
    // A line break of 0 and hyphens of Int.MIN_VALUE count as unset. paragraphStyle.e,
    // paragraphStyle.f and style.c are passed on unchanged.
    val lineBreak = if (paragraphStyle.g == 0) W0.e_2.b else paragraphStyle.g
    val hyphens = if (W0.d_2.a(paragraphStyle.h, Int.MIN_VALUE)) 1 else paragraphStyle.h
    val motion = paragraphStyle.i ?: W0.q_2.c

    return M_2(
        resolvedSpanStyle, u_2(
        textAlign, textDirection, lineHeight, indent, paragraphStyle.e, paragraphStyle.f, lineBreak, hyphens, motion
    ), style.c
    )
}

/**
 * Stores the dataset id, endpoint and access key only if all three are present; if any one is
 * missing, nothing is written. Each value is saved with toString, and apply() writes in the
 * background.
 */
fun saveCloudBridgeCredentials(params: HashMap<String, Any>) {
    val prefs = com.facebook.k_2.a().getSharedPreferences("com.facebook.sdk.CloudBridgeSavedCredentials", Context.MODE_PRIVATE) ?: return
    val datasetID: Any? = params["dataset_id"]
    val url: Any? = params["endpoint"]
    val accessKey: Any? = params["access_key"]
    if (datasetID == null || url == null || accessKey == null) {
        return
    }
    val editor: SharedPreferences.Editor = prefs.edit()
    editor.putString("dataset_id", datasetID.toString())
    editor.putString("endpoint", url.toString())
    editor.putString("access_key", accessKey.toString())
    editor.apply()
    // The log shows the dataset id and endpoint but replaces the access key with asterisks.
    X2.g_2.z(
        com.facebook.y_2.APP_EVENTS, "u3.c",
        " \n\nSaving Cloudbridge settings from saved Prefs: \n================\n DATASETID: %s\n URL: %s \n ACCESSKEY: %s \n\n ",
        datasetID, url, "******"
    )
}

/**
 * Rounds to one decimal place, since decimalPlaces is always 1. For example, 2.46 becomes 24.6,
 * whose fraction 0.6 is at least 0.5, so it rounds to 25 and "2.5" is returned. NaN and the
 * infinities return fixed names before any arithmetic.
 */
fun formatFloat(value: Float): String {
    if (value.isNaN()) return "NaN"
    if (value.isInfinite()) return if (value < 0) "-Infinity" else "Infinity"
    val decimalPlaces = Math.max(1, 0)
    val factor = 10.0.pow(decimalPlaces.toDouble()).toFloat()
    val shifted = value * factor
    val roundedShifted = if ((shifted - shifted.toInt()) >= 0.5f) shifted.toInt() + 1 else shifted.toInt()
    val rounded = roundedShifted.toFloat() / factor
    return if (decimalPlaces > 0) rounded.toString() else rounded.toInt().toString()
}
