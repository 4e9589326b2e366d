/*
 * Handles uncaught exceptions by walking the throwable and its cause chain, looking for any stack
 * frame that AppUtils.isFacebookFrame accepts. On the first match, it records feature usage and
 * saves a crash report for the original throwable, then stops walking. Afterwards the exception is
 * passed to previousHandler when one was given.
 */
package crashreport

import app.clean.ui.AppHelper
import app.dashboard.DashboardComposables
import app.session.SessionCompanion
import app.util3.AppUtils
import instrument.CrashReport

//Thread.UncaughtExceptionHandler 的自定义实现类，用于处理未捕获的异常。
class CrashReportingHandler(
    val previousHandler: Thread.UncaughtExceptionHandler?
) : Thread.UncaughtExceptionHandler {

    companion object {
//        保存单个实例
        @JvmField
        var instance: CrashReportingHandler? = null
        @JvmField
        val filter = SessionCompanion(6)
    }
    //实现 UncaughtExceptionHandler 的核心方法
    override fun uncaughtException(thread: Thread, ex: Throwable) {
        var currentThrowable: Throwable? = ex
        var visitedThrowable: Throwable? = null
        // 沿着 cause 链逐层检查堆栈帧
        while (currentThrowable != null && currentThrowable !== visitedThrowable) {
            val stackTrace = currentThrowable.stackTrace
            var foundFacebook=false
            for(i in stackTrace){
                if(AppUtils.isFacebookFrame(i))
                {
                    foundFacebook=true
                    break
                }
            }
            if(foundFacebook)
            {
                AppHelper.collectFeatureUsage(ex)
                DashboardComposables.createCrashReport(ex, CrashReport.CrashReport)
                    .save()
                break
            }
            visitedThrowable = currentThrowable
            currentThrowable = currentThrowable.cause
        }
        previousHandler?.uncaughtException(
            thread,
            ex
        )
    }

}
