package app.clean.check

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

suspend fun CoroutineScope.asyncLaunchRunner(owner: LauncherChannelHelper, input: Any?): Any? {
    // Start listening for the result before launching, so it cannot be missed
    val deferred = async { owner.receiveChannel.receive() }
    owner.launcher.launch(input)
    // Suspends until the channel delivers one value, which becomes the result.
    return deferred.await()
}
