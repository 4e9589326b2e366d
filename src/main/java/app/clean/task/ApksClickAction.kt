/*
 * Turns each click on the APK scan screen into one action picked by type, working directly on
 * ApksActivity's state: closing the screen, ending the scan with a reason tag, opening or closing
 * the delete dialogs with an analytics event, or flipping the sort order.
 */
package app.clean.task

import app.analytics2.AnalyticsUtils
import app.clean.task.Log.e
import com.norroro.clean.ui.activity.ApksActivity

internal class ApksClickAction(private val activity: ApksActivity, private val type: Int) : (() -> Unit) {
    override fun invoke() {
        when (type) {
            0 -> {
                //退出
                activity.finish()
            }
            1 -> {
                //点击返回按钮
                activity.onScanEnd("back")
            }
            2 -> {
                //点击空的返回按钮
                activity.onScanEnd("emptyButton")
            }
            3 -> {
                //有选中的文件时才处理删除按钮
                if (activity.totalSizeState.longValue > 0L) {
                    e("selectFIle: ${activity.files}")
                    AnalyticsUtils.logEvent("function_scan_end_click", ApksEventAction(activity, 0))
                    //展示 选择删除窗
                    activity.showDialogState.value = true
                }
            }
            4 -> {
                AnalyticsUtils.logEvent("function_delete_click", ApksEventAction(activity, 2))
                //隐藏 选择删除窗
                activity.showDialogState.value = false
            }
            5 -> {
                AnalyticsUtils.logEvent("function_delete_click", ApksEventAction(activity, 1))
                //显示删除窗
                activity.showResultState.value = true
            }
            6 -> {
                //退出
                activity.finish()
            }
            else -> {
                //切换排序方式并重新排序
                activity.sortReversed.value = !activity.sortReversed.value
                // The flag is flipped first so the comparator matches its new value,
                // SortComparator(2) when reversed and SortComparator(1) otherwise; sortedWith
                // returns a new list, so scannedApks keeps its order and only apkListState
                // changes.
                activity.apkListState.value = activity.scannedApks.sortedWith(if (activity.sortReversed.value) SortComparator(2) else SortComparator(1))
            }

        }
    }
}
