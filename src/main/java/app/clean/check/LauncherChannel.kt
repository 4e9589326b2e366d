package app.clean.check

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContract
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import kotlinx.coroutines.channels.Channel

/**
 * A [LauncherChannelHelper] bound to this composition: [contract]'s launcher, whose results go to
 * the helper's channel, so a coroutine can launch and await one result at a time.
 */
@Suppress("UNCHECKED_CAST")
@Composable
fun <I, O> rememberLauncherChannel(contract: ActivityResultContract<I, O>): LauncherChannelHelper {
    // Rendezvous: a result that nobody awaits (launchAndAwait always receives first) is dropped.
    val channel = remember { Channel<Any?>() }
    val launcher = rememberLauncherForActivityResult(contract) { channel.trySend(it) }
    return remember(launcher) { LauncherChannelHelper(launcher as ActivityResultLauncher<Any?>, channel) }
}
