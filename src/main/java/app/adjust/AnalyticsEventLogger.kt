/*
 * Packs many small callbacks into one function object, with the id given at construction picking
 * the branch. Each branch does one of three things: it adds fixed analytics keys to a Bundle, it
 * configures a builder (remote config fetch interval, Json decoding options) or a Compose graphics
 * layer, or it returns the file of an ApkFileBean. Every branch casts its argument unchecked, so
 * an argument of the wrong type for the id throws ClassCastException. invoke drops the result, so
 * only a direct valueOf call gets the id 8 value.
 */
package app.adjust

import android.os.Bundle
import app.media.ApkFileBean
import app.ui.compose.getRetryCount
import kotlinx.serialization.json.JsonBuilder
import androidx.compose.ui.graphics.GraphicsLayerScope
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.norroro.clean.CleanApplication
import com.norroro.clean.service.CleanService
import com.norroro.clean.ui.activity.AppProcessActivity
import com.norroro.clean.ui.activity.BatteryInfoActivity

// One class for several small lambdas, selected by id.
class AnalyticsEventLogger(val id: Int) : (Any?) -> Unit {
    /** Runs [valueOf] for its effect, so callers can hand this in as a (Bundle) -> Unit or (Boolean) -> Unit filler. */
    override operator fun invoke(p0: Any?) {
        valueOf(p0)
    }

    /**
     * Each id either adds string entries to a Bundle or configures the given object. Only id 8
     * returns something other than Unit (SharedFunction(8), the apk rows' key).
     */
    fun valueOf(p0: Any?): Any? {
        // Ids 0 to 28 have their own branches; any other id, negative ones included, falls to the
        // else branch and writes the devicestatus/appprocess keys.
        when (id) {
            0 -> {
                val builder = p0 as FirebaseRemoteConfigSettings.Builder
                // Sets a minimum of 3600 seconds, one hour, between remote config fetches made
                // with these settings.
                builder.setMinimumFetchIntervalInSeconds(3600L)
            }
            // Ids 1 and 2 leave their argument untouched, so AnalyticsEventLogger(2), as passed by
            // AdjustReportCoroutine, has no effect when invoked.
            1 -> {}
            2 -> {}
            3 -> {
                val builder = p0 as JsonBuilder
                // With these options, nulls may be left out when encoding and unknown keys are
                // skipped. Input values that don't fit, such as null for a non-null property that
                // has a default, fall back to that default.
                builder.explicitNulls = false
                builder.ignoreUnknownKeys = true
                builder.coerceInputValues = true
            }
            4 -> {
                val bundle = p0 as Bundle
                // The retry count is stored as its decimal string; for example, 3 becomes "3".
                bundle.putString("from", getRetryCount().toString())
            }
            5 -> {
                val bundle = p0 as Bundle
                val myAd = CleanService.serviceAlive
                bundle.putString("result_type", "success")
                val storage = CleanApplication.prefs
                // The flow's current value is cast to String?, so null yields "unknown", while a
                // non-String value throws ClassCastException.
                bundle.putString("from", (CleanApplication.stateFlow.value as String?) ?: "unknown")
                // Type is "jobStartFront" when CleanService.fromJob is set, otherwise "front".
                bundle.putString("type", if (CleanService.fromJob) "jobStartFront" else "front")
            }
            // Uses the same keys as id 5, except that result_type is "fail", so success and
            // failure events differ only in that field.
            6 -> {
                val bundle = p0 as Bundle
                val myAd = CleanService.serviceAlive
                bundle.putString("result_type", "fail")
                val storage = CleanApplication.prefs
                bundle.putString("from", (CleanApplication.stateFlow.value as String?) ?: "unknown")
                bundle.putString("type", if (CleanService.fromJob) "jobStartFront" else "front")
            }
            7 -> {
                val bundle = p0 as Bundle
                bundle.putString("from", getRetryCount().toString())
            }
            8 -> {
                p0 as ApkFileBean
                // This early return skips the Unit return at the end; invoke still discards the
                // value.
                return p0.file
            }
            9 -> {
                val bundle = p0 as Bundle
                val k = AppProcessActivity.finishFlag
                bundle.putString("function_type", "appprocess")
                bundle.putString("click_type", "back")
            }
            10 -> {
                val bundle = p0 as Bundle
                val k = AppProcessActivity.finishFlag
                bundle.putString("function_type", "appprocess")
                bundle.putString("click_type", "functionButton")
            }
            11 -> {
                // The cast is the only effect: a non-Boolean argument throws ClassCastException,
                // and otherwise nothing happens.
                p0 as Boolean
            }
            12 -> {
                (p0 as Bundle).putString("function_type", "appprocess")
            }
            13 -> {
                (p0 as Bundle).putString("function_type", "appprocess")
            }
            14 -> {
                val layer = p0 as GraphicsLayerScope
                // Rotates the layer 180 degrees about the Z axis, which draws its content upside
                // down.
                layer.rotationZ = 180f
            }
            15 -> {
                val bundle = p0 as Bundle
                bundle.putString("function_type", "apps")
                bundle.putString("click_type", "delete")
            }
            16 -> {
                val bundle = p0 as Bundle
                bundle.putString("function_type", "apps")
                bundle.putString("click_type", "cancel")
            }
            17 -> {
                val bundle = p0 as Bundle
                bundle.putString("function_type", "apps")
                // This id and id 19 use scanning_result instead of click_type as the second key.
                bundle.putString("scanning_result", "permission")
            }
            18 -> {
                val bundle = p0 as Bundle
                // Only apply_source is set; no function_type key is added.
                bundle.putString("apply_source", "tab2apps")
            }
            19 -> {
                val bundle = p0 as Bundle
                bundle.putString("function_type", "apps")
                bundle.putString("scanning_result", "functionButton")
            }
            20 -> {
                val bundle = p0 as Bundle
                bundle.putString("function_type", "apps")
                bundle.putString("click_type", "back")
            }
            21 -> {
                (p0 as Bundle).putString("function_type", "apps")
            }
            22 -> {
                val bundle = p0 as Bundle
                val g = BatteryInfoActivity.returnToMain
                bundle.putString("function_type", "BatteryInfo")
                bundle.putString("click_type", "back")
            }
            23 -> {
                (p0 as Bundle).putString("function_type", "BatteryInfo")
            }
            24 -> {
                val bundle = p0 as Bundle
                bundle.putString("function_type", "AIclean")
                bundle.putString("click_type", "back")
            }
            25 -> {
                val bundle = p0 as Bundle
                bundle.putString("function_type", "AIclean")
                bundle.putString("click_type", "AIclean")
            }
            26 -> {
                (p0 as Bundle).putString("function_type", "AIclean")
            }
            27 -> {
                val bundle = p0 as Bundle
                bundle.putString("function_type", "devicestatus")
                bundle.putString("click_type", "back")
            }
            28 -> {
                val bundle = p0 as Bundle
                bundle.putString("function_type", "devicestatus")
                bundle.putString("click_type", "AIclean")
            }
            else -> {
                // The else branch also casts to Bundle, so an unmatched id given a non-Bundle
                // argument throws.
                val bundle = p0 as Bundle
                bundle.putString("function_type", "devicestatus")
                bundle.putString("click_type", "appprocess")
            }
        }
        // Every branch except id 8 ends here.
        return Unit
    }
}
