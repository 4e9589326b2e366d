// Stand-in for the speed test's download host (speed.cloudflare.com): a small HTTP server on 127.0.0.1
// for runs and tests. GET /__down?bytes=N answers with N bytes of zeros. start() points the app's
// setting (system property speedtest.url) at it, asking for the 10 MiB the app asks for.
package localserver

import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress

object SpeedTestServer {
    private var server: HttpServer? = null

    @Synchronized
    fun start(): String {
        val running = server ?: HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0).also {
            it.createContext("/__down") { exchange ->
                val query = exchange.requestURI.rawQuery.orEmpty().split('&').associate { p -> p.substringBefore('=') to p.substringAfter('=') }
                val size = query["bytes"]?.toLongOrNull() ?: 0L
                exchange.sendResponseHeaders(200, if (size > 0) size else -1)
                exchange.responseBody.use { out ->
                    val chunk = ByteArray(64 * 1024)
                    var left = size
                    while (left > 0) {
                        val n = minOf(left, chunk.size.toLong()).toInt()
                        out.write(chunk, 0, n)
                        left -= n
                    }
                }
            }
            it.start()
            server = it
        }
        val url = "http://127.0.0.1:${running.address.port}/__down?during=download&bytes=10485760"
        System.setProperty("speedtest.url", url)
        return url
    }

    @Synchronized
    fun stop() {
        server?.stop(0)
        server = null
    }
}
