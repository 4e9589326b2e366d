package com.norroro.clean.worker

import app.background.monitor.NotifyManager
import app.startup.AppHelper
import kotlinx.coroutines.CoroutineScope

/**
 * PureWorkManager's run, the same as an alarm's: the "worker" channel is recorded, then the
 * resident notification and a tip are shown.
 */
class WorkerBlock : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        AppHelper.saveAndApplyChannel("worker")
        NotifyManager.run {
            showResidentNotification()
            startResidentJob()
            showNormalNotification("")
        }
    }
}
