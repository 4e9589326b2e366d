/*
 * Runs a suspending task for the held service through LayoutUtils. Inside it, the service's
 * notifyFactoryFlow is collected by a CleanFlowAdapter built from 8, the task scope and the
 * service.
 */
package cleanservice

import app.cache.CleanFlowAdapter
import app.ui.LayoutUtils
import com.norroro.clean.service.CleanService

internal class StartCleanCoroutine(private val service: CleanService) {

    suspend fun run() {
        LayoutUtils.runTaskSuspending<Unit>(service) {
            val notifyFactoryFlow = service.notifyFactoryFlow
            val collector = CleanFlowAdapter(8, this, service)
            notifyFactoryFlow.collect(collector)
        }
    }
}
