package app.analytics2

import com.norroro.clean.ui.activity.SpeedTestActivity
import java.io.IOException
import kotlin.coroutines.Continuation
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * Downloads [url] and emits a SpeedSample for each second of the download and one for the rest:
 * the bytes of that stretch per second, the bytes so far, and the time to the response (delayMs).
 * A failed request throws an IOException.
 */
class SpeedDownloadTask(private val url: String, completion: Continuation<*>?) : suspend (FlowCollector<Any?>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Any?>) {
        val start = System.currentTimeMillis()
        client.newCall(Request.Builder().url(url).build()).execute().use { response ->
            if (!response.isSuccessful) throw IOException("HTTP ${response.code}")
            val delayMs = System.currentTimeMillis() - start
            val input = response.body!!.byteStream()
            val buffer = ByteArray(64 * 1024)
            var total = 0L
            var stretchBytes = 0L
            var stretchStart = System.currentTimeMillis()
            while (true) {
                currentCoroutineContext().ensureActive()
                val read = input.read(buffer)
                val now = System.currentTimeMillis()
                if (read > 0) {
                    total += read
                    stretchBytes += read
                }
                if (read < 0 || now - stretchStart >= 1000) {
                    // For example, 2,500,000 bytes over 500 ms is 5,000,000 bytes a second.
                    if (stretchBytes > 0) collector.emit(SpeedSample(stretchBytes * 1000 / maxOf(now - stretchStart, 1L), total, delayMs))
                    stretchBytes = 0L
                    stretchStart = now
                }
                if (read < 0) break
            }
        }
    }

    companion object {
        private val client = OkHttpClient()
    }
}

/** The first measurement's samples: the download of the speed test's file (SpeedTestActivity.downloadUrl). */
class SpeedTestProducer(arity: Int, completion: Continuation<*>?) : suspend (FlowCollector<Any?>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Any?>) {
        SpeedDownloadTask(SpeedTestActivity.downloadUrl, null)(collector)
    }
}
