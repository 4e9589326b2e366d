package app.clean.task

import com.norroro.clean.ui.activity.DuplicateActivity
import duplicate.DuplicateData
import loader.toCleanerInternalDir

        /**
         * 重复文件
         */
suspend fun DuplicateTabLoader(
    activity: DuplicateActivity,
    byte: DuplicateData,
    onBanner: (Boolean) -> Unit,
    shortSuspend: A5.l_2
) {
    // On a false result the loading flag stays set and the continuation is not resumed.
    if (toCleanerInternalDir(activity, byte, "tab1DuplicateImage")) {
        activity.isLoading.value = false
        onBanner(true)
        (shortSuspend as A5.m_2).U(Unit)
    }
}
