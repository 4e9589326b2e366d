package app.clean.task

import com.norroro.clean.ui.activity.CleanActivity

suspend fun cleanActivityWaitCoroutine(activity: CleanActivity) {
    // Targets a progress of 1.0f, and the coroutine suspends until this call returns.
    w.c_2.c(activity.progress, 1.0f, w.d_2.p(30000, 2, w.z_2.c))
}
