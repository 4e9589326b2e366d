package app.background.tasks

import com.norroro.clean.receiver.PowerConnectionReceiver
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

/**
 * Screen unlocked: the unlock tip after 4 seconds and, from the second day on, the daily junk
 * reminder after 3 seconds.
 */
class UserPresentHandler(
    private val receiver: PowerConnectionReceiver,
) {
    suspend fun handle() = coroutineScope {
        launch { ScreenUnlockLogger().log() }
        launch { UnlockReminder(receiver).remind() }
    }
}
