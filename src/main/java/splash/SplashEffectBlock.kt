package splash

import app.startup.SplashPrivacyLauncher
import com.norroro.clean.SplashActivity
import kotlinx.coroutines.CoroutineScope

/**
 * Runs while the privacy screen shows: logs it and preloads the app-open ads, so that they are
 * ready once the user agrees.
 */
suspend fun CoroutineScope.SplashEffectBlock(activity: SplashActivity) {
    SplashPrivacyLauncher(activity).start()
}
