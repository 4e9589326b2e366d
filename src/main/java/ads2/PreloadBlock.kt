package ads2

import app.ads.AdEventHandler
import com.norroro.clean.CleanApplication

/** The ad layer's start-up work: the ad SDK's initialization (the manager's one job), which loads wait for. */
suspend fun preloadBlock(application: CleanApplication) {
    AdEventHandler.instance.initJob.join()
}
