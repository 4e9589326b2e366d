// Stand-in for the app's feedback server (placeholder https://feedback.example): a small HTTP server on
// 127.0.0.1 for runs and tests. start() points the app's setting (system property app.feedback.url) at it.
package localserver

import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.concurrent.CopyOnWriteArrayList

object FeedbackServer {
    /** The bodies of the feedback posts received, oldest first. */
    val received = CopyOnWriteArrayList<String>()
    private var server: HttpServer? = null

    @Synchronized
    fun start(): String {
        val running = server ?: HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0).also {
            it.createContext("/") { exchange ->
                val body = exchange.requestBody.readBytes().toString(Charsets.UTF_8)
                val ok = exchange.requestMethod == "POST" && body.contains("\"feedDesc\"")
                if (ok) received += body
                // The app's response format: returnCode, responseMsg and resp.
                val answer = if (ok) """{"returnCode":200,"responseMsg":"success","resp":null}"""
                else """{"returnCode":400,"responseMsg":"bad request","resp":null}"""
                val bytes = answer.toByteArray()
                exchange.responseHeaders.add("Content-Type", "application/json")
                exchange.sendResponseHeaders(200, bytes.size.toLong())
                exchange.responseBody.use { out -> out.write(bytes) }
            }
            it.start()
            server = it
        }
        val url = "http://127.0.0.1:${running.address.port}/"
        System.setProperty("app.feedback.url", url)
        return url
    }

    @Synchronized
    fun stop() {
        server?.stop(0)
        server = null
    }
}
