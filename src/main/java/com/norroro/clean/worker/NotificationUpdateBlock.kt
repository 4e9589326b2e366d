package com.norroro.clean.worker

import app.cache.CleanFlowAdapter
import kotlinx.coroutines.CoroutineScope

/**
 * PureJobService2's collector: every resident-notification state is posted again for the job
 * (CleanFlowAdapter case 15), as StartCleanCoroutine does for CleanService.
 */
class NotificationUpdateBlock(private val service: PureJobService2) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        service.notifyFactoryFlow.collect(CleanFlowAdapter(15, scope, service))
    }
}
