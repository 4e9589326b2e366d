/*
 * Fills analytics parameter bundles and does a few non-bundle jobs through one callable, chosen by
 * a case index fixed at construction. Most cases cast the argument to a Bundle, write string keys
 * such as function_type, click_type or from into it, and return Unit, leaving the caller to read
 * the bundle afterwards. Cases 11 and 12 instead take a Context and return an inflated exit
 * layout, and any unlisted index takes a CleanerItem and returns its key.
 */
package app.clean.task

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import app.adjust.ConfigManager
import app.bean.CleanerItem
import app.ui.compose.getGuideType
import com.norroro.clean.R

/**
 * The case index is the only state, so one instance always does the same thing and each event
 * needs its own instance.
 */
class AnalyticsLambda(
  private val caseIndex: Int
) : (Any?) -> Any? {
  override fun invoke(p1: Any?): Any? {
    val obj = p1
    when (caseIndex) {
        0 -> {
            // The cast throws ClassCastException if anything other than a Bundle is passed, and a
            // null argument fails the same way because the target type is non-null.
            val args = obj as Bundle
            args.putString("function_type", "devicestatus")
            args.putString("click_type", "BatteryInfo")
        }
        1 -> {
            val args = obj as Bundle
            args.putString("function_type", "devicestatus")
        }
        2 -> {
            val args = obj as Bundle
            args.putString("function_type", "DuplicateImage")
            args.putString("click_type", "emptyButton")
        }
        3 -> {
            val args = obj as Bundle
            args.putString("function_type", "DuplicateImage")
            args.putString("click_type", "back")
        }
        4 -> {
            val args = obj as Bundle
            args.putString("function_type", "DuplicateImage")
            args.putString("click_type", "AIclean")
        }
        5 -> {
            val args = obj as Bundle
            args.putString("function_type", "DuplicateImage")
        }
        6 -> {
            val args = obj as Bundle
            args.putString("function_type", "largeFiles")
            args.putString("click_type", "AIclean")
        }
        7 -> {
            val args = obj as Bundle
            args.putString("function_type", "largeFiles")
            args.putString("click_type", "back")
        }
        8 -> {
            val args = obj as Bundle
            args.putString("function_type", "largeFiles")
        }
        // Cases 9, 10, 13 and 14 write the same single pair, from set to general, so their bundles
        // are identical.
        9 -> {
            val args = obj as Bundle
            args.putString("from", "general")
        }
        10 -> {
            val args = obj as Bundle
            args.putString("from", "general")
        }
        11 -> {
            val ctx = obj as Context
            // With a null parent the inflater returns the layout's root view unattached and
            // ignores the root's XML layout params; that view is returned instead of Unit.
            return LayoutInflater.from(ctx).inflate(R.layout.exit_layout3, null as ViewGroup?)
        }
        12 -> {
            val ctx = obj as Context
            return LayoutInflater.from(ctx).inflate(R.layout.exit_layout, null as ViewGroup?)
        }
        13 -> {
            val args = obj as Bundle
            args.putString("from", "general")
        }
        14 -> {
            val args = obj as Bundle
            args.putString("from", "general")
        }
        15 -> {
            val args = obj as Bundle
            args.putString("click_type", "retest")
        }
        16 -> {
            val args = obj as Bundle
            args.putString("click_type", "start")
        }
        17 -> {
            val args = obj as Bundle
            args.putString("click_type", "back")
        }
        // Cases 17, 18 and 20 all write click_type back with no function_type, so the bundle alone
        // does not tell them apart.
        18 -> {
            val args = obj as Bundle
            args.putString("click_type", "back")
        }
        19 -> {
            val args = obj as Bundle
            args.putString("click_type", "appprocess")
        }
        20 -> {
            val args = obj as Bundle
            args.putString("click_type", "back")
        }
        21 -> {
            val args = obj as Bundle
            args.putString("click_type", "uninstall")
        }
        22 -> {
            val args = obj as Bundle
            args.putString("click_type", "largeFiles")
        }
        23 -> {
            val args = obj as Bundle
            args.putString("click_type", "AIclean")
        }
        24 -> {
            val args = obj as Bundle
            args.putString("function_type", "AIcleanup_guide")
            args.putString("click_type", "SKIP")
        }
        25 -> {
            val args = obj as Bundle
            args.putString("function_type", "AIcleanup_guide")
            args.putString("click_type", "SCAN")
        }
        26 -> {
            val args = obj as Bundle
            args.putString("function_type", "AIcleanup_guide")
        }
        27 -> {
            val args = obj as Bundle
            args.putString("function_type", "devicestatus_loading")
            args.putString("click_type", "SKIP")
            // getGuideType() is called on each invocation, so from reflects the value at the
            // moment the bundle is filled, not at construction.
            args.putString("from", getGuideType())
        }
        28 -> {
            val args = obj as Bundle
            args.putString("function_type", "devicestatus_loading")
            args.putString("from", getGuideType())
        }
        else -> {
            // Any index outside 0 to 28, including negative ones, lands here, expects a
            // CleanerItem and returns its key rather than Unit.
            val it = obj as CleanerItem
            return it.key
        }
    }
    // Reached by every bundle case; only the layout cases and the else branch return earlier.
    return Unit
  }
}
