package app.work

import android.app.job.JobInfo
import android.app.job.JobScheduler
import android.content.ComponentName
import android.content.Context
import com.norroro.clean.worker.PureJobService2

/**
 * Schedules the periodic keep-alive job (PureJobService2).
 */
object JobScheduleHelper {
    const val JOB_ID = 1001

    /** Keeps a job that is already scheduled unless [replace] is true. */
    @JvmStatic
    fun schedule(context: Context, replace: Boolean) {
        val scheduler = context.getSystemService(JobScheduler::class.java) ?: return
        if (!replace && scheduler.getPendingJob(JOB_ID) != null) return
        val job = JobInfo.Builder(JOB_ID, ComponentName(context, PureJobService2::class.java))
            .setPeriodic(15 * 60 * 1000L)
            .build()
        scheduler.schedule(job)
    }
}
