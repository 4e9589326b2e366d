package app.clean.task

import android.content.Context
import android.net.ConnectivityManager
import app.util.Logger
import com.norroro.clean.ui.activity.SpeedTestActivity
import java.io.IOException
import java.net.URL
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * The speed test's driver, which startSpeedTest runs on the IO dispatcher: names the server and the
 * network, then runs the download measurement (SpeedTestStarter2). A failed download is only logged:
 * SpeedTestStarter2's completion handler has already moved the test on to its second measurement.
 */
internal class SpeedTestTask(private val activity: SpeedTestActivity, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val url = URL(SpeedTestActivity.downloadUrl)
        activity.hostName.value = url.host
        activity.serverName.value = url.host
        activity.portNumber.intValue = if (url.port > 0) url.port else url.defaultPort
        val connectivity = activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val network = connectivity.activeNetworkInfo?.typeName ?: "Unknown"
        activity.networkType.value = network
        activity.speedText.value = network
        try {
            SpeedTestStarter2(activity)(scope)
        } catch (e: IOException) {
            Logger.log("speed test download failed: $e")
        }
    }
}
