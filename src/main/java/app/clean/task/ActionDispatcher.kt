/*
 * Bundles many small callbacks into one two-argument function object whose integer type picks the
 * branch. Types 0 to 10 draw Compose content: p1 is the Composer, and left is the activity,
 * config, pair or item model whose Content or composable function is called. Type 11 and every
 * other type find the next delimiter in text. They read the text from p1, the start index from p2
 * and the delimiters from left, and return the match as (index, length) or null.
 */
package app.clean.task

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import com.norroro.clean.SplashActivity
import com.norroro.clean.ui.activity.ApksActivity
import com.norroro.clean.ui.activity.DevicesActivity
import com.norroro.clean.ui.activity.LanguageActivity
import com.norroro.clean.ui.activity.MainActivity
import com.norroro.clean.ui.activity.guide.GuideDeviceActivity
import com.norroro.clean.ui.activity.notify.CleanerPermissionActivity
import com.norroro.clean.ui.activity.notify.CleanerSettingActivity
import config.BackoffConfig
import items.ItemRow
import model.ItemModel
import sizeinfo.showSizeInfo
import usage.StorageUsageBar

/**
 * left holds the captured value, and each branch casts it to what that branch needs, so a type
 * paired with the wrong kind of left fails with ClassCastException when invoked.
 */
internal class ActionDispatcher(private val left: Any, val type: Int) : (Any?, Any?) -> Any? {

    constructor(unused: Int, type: Int, left: Any) : this(left, type)

    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (type) {
            0 -> {
                val composer = p1 as Composer
                val changed = p2 as Int
                return (left as ApksActivity).Content(composer, updateChangedFlags(1))
            }
            1 -> {
                val composer = p1 as Composer
                val changed = p2 as Int
                return (left as DevicesActivity).Content(composer, updateChangedFlags(1))
            }
            2 -> {
                val composer = p1 as Composer
                val changed = p2 as Int
                return (left as LanguageActivity).Content(composer, updateChangedFlags(1))
            }
            3 -> {
                val composer = p1 as Composer
                val changed = p2 as Int
                return (left as MainActivity).Content(composer, updateChangedFlags(1))
            }
            4 -> {
                val composer = p1 as Composer
                val changed = p2 as Int
                return (left as GuideDeviceActivity).Content(composer, updateChangedFlags(1))
            }
            5 -> {
                val composer = p1 as Composer
                val changed = p2 as Int
                return (left as CleanerPermissionActivity).Content(composer, updateChangedFlags(1))
            }
            6 -> {
                val composer = p1 as Composer
                val changed = p2 as Int
                return (left as CleanerSettingActivity).Content(composer, updateChangedFlags(1))
            }
            7 -> {
                val composer = p1 as Composer
                val changed = p2 as Int
                return StorageUsageBar(left as BackoffConfig, composer, updateChangedFlags(1))
            }
            8 -> {
                val composer = p1 as Composer
                val changed = p2 as Int
                return showSizeInfo(left as Pair<*, *>, composer, updateChangedFlags(1))
            }
            9 -> {
                val composer = p1 as Composer
                val changed = p2 as Int
                // ItemRow is passed flags computed from 7, where every other composable branch
                // uses 1.
                return ItemRow(left as ItemModel, composer, updateChangedFlags(7))
            }
            10 -> {
                val composer = p1 as Composer
                val changed = p2 as Int
                return (left as SplashActivity).Content(composer, updateChangedFlags(1))
            }
            11 -> {
                val this_ = p1 as CharSequence
                val startIndex = p2 as Int
                val delimiters = left as CharArray
                // With char delimiters, indexOfAny finds the first position at or after startIndex
                // that holds any of them, and the length is always 1; for "a;b" with ';' from 0
                // the result is (1, 1).
                val index = this_.indexOfAny(delimiters, startIndex, ignoreCase = false)
                return if (index < 0) null else Pair(index, 1)
            }
            else -> {
                val this_ = p1 as CharSequence
                val startIndex = p2 as Int
                val delimiters = left as List<String>
                //找到最先出现的分隔符及其位置
                val found: Pair<Int, String>? = if (delimiters.size == 1) {
                    val delimiter = delimiters.single()
                    val index = this_.indexOf(delimiter, startIndex)
                    if (index >= 0) Pair(index, delimiter) else null
                } else {
                    var match: Pair<Int, String>? = null
                    // A negative startIndex is clamped to 0 and the range runs up to and including
                    // length; a startIndex past length gives an empty range and so a null result,
                    // and an empty delimiter list also ends as null.
                    val indices = startIndex.coerceAtLeast(0)..this_.length
                    if (this_ is String) {
                        for (index in indices) {
                            // Positions are tried in order and, at each one, delimiters in list
                            // order, so the earliest position wins and ties go to the delimiter
                            // listed first: in "a,;b" with [",;", ","] the match is (1, ",;"),
                            // with [",", ",;"] it is (1, ",").
                            val delimiter = delimiters.firstOrNull { it.regionMatches(0, this_, index, it.length, false) }
                            if (delimiter != null) {
                                match = Pair(index, delimiter)
                                break
                            }
                        }
                    } else {
                        for (index in indices) {
                            val delimiter = delimiters.firstOrNull { it.regionMatches(0, this_, index, it.length, false) }
                            if (delimiter != null) {
                                match = Pair(index, delimiter)
                                break
                            }
                        }
                    }
                    match
                }
                // Only the matched delimiter's length is kept, giving the same (index, length)
                // shape as type 11; (1, ",;") becomes (1, 2).
                return if (found != null) Pair(found.first, found.second.length) else null
            }
        }
    }
}
