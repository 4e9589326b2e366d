package splash

import app.startup.SplashDataLoader
import com.norroro.clean.SplashActivity
import kotlinx.coroutines.CoroutineScope

/**
 * Runs once per splash, whichever screen shows: loads the installed apps that the notification
 * cleaner offers (SplashActivity.adLoadedState).
 */
suspend fun CoroutineScope.SplashEffect(activity: SplashActivity) {
    SplashDataLoader(activity).load()
}
