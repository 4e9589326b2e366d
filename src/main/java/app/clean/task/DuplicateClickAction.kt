/*
 * Handles clicks on the duplicate-image screen, choosing the action by type. It closes the screen,
 * logs a scan-end event and closes, saves the size of duplicates left unselected before closing,
 * or opens and closes the delete dialogs with delete-click events whose parameters come from
 * DuplicateLogBundle.
 */
package app.clean.task

import app.analytics2.AnalyticsUtils
import app.clean.task.Log.e
import com.norroro.clean.CleanApplication
import com.norroro.clean.ui.activity.DuplicateActivity

/**
 * 重复图片点击事件回调。
 * @param activity 重复图片页面。
 * @param type 事件中元素的类型
 */
internal class DuplicateClickAction(private val activity: DuplicateActivity, private val type: Int) : (() -> Unit) {
    override fun invoke() {
        when (type) {
            0 -> {
                //退出
                activity.finish()
            }

            1 -> {
                AnalyticsUtils.logEvent("function_scan_end_click") { AnalyticsLambda(2)(this) }
                //退出
                activity.finish()
            }

            2 -> {
                // The remainder is computed only when no scan is running; finish runs either way.
                if (!activity.isScanning.value) {
                    AnalyticsUtils.logEvent("function_scan_end_click") { AnalyticsLambda(3)(this) }
                    //统计所有重复文件的总大小
                    var pro = 0L
                    // Every file of every group is counted and the selected size is then removed:
                    // groups of 2+2 MB and 1+1+1 MB with 3 MB selected save 4 MB.
                    for (d in activity.getGroups().flatten()) {
                        pro += d.size
                    }
                    //减去已选中的大小后保存剩余的重复文件大小
                    pro -= activity.selectedSize.longValue
                    // apply stores the value without blocking the click.
                    CleanApplication.prefs.edit().putLong("remainDuplicateSize", pro).apply()
                }
                activity.finish()
            }

            3 -> {
                if (activity.imageList.size > 0) {
                    //点击删除按钮
                    e("selectFIle: ${activity.imageList}")
                    AnalyticsUtils.logEvent("function_scan_end_click") { AnalyticsLambda(4)(this) }
                    //展示 选择删除窗
                    activity.showDialog.value = true
                }
            }

            4 -> {
                // DuplicateLogBundle type 0 tags the event with click_type cancel and type 1 below
                // tags it delete; both carry the selected size.
                AnalyticsUtils.logEvent("function_delete_click", DuplicateLogBundle(activity, 0))
                //隐藏 选择删除窗
                activity.showDialog.value = false
            }

            5 -> {
                AnalyticsUtils.logEvent("function_delete_click", DuplicateLogBundle(activity, 1))
                //显示删除窗
                activity.showImageResult.value = true
            }

            else -> {
                activity.finish()
            }
        }
    }
}
