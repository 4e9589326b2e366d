// Shared part of the local stand-in servers: one JSON endpoint on 127.0.0.1, started once per process.
package localserver

import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress

/** Serves [path] on a free loopback port; start() points the system property [property] at it. */
abstract class LocalJsonServer(private val property: String, private val path: String = "/") {
    private var server: HttpServer? = null

    /** The JSON answer to one request, in the app's response format. */
    protected abstract fun answer(method: String, body: String): String

    /** The type of the answers: JSON, unless a server serves pages. */
    protected open val contentType = "application/json"

    @Synchronized
    fun start(): String {
        val running = server ?: HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0).also {
            it.createContext(path) { exchange ->
                val body = exchange.requestBody.readBytes().toString(Charsets.UTF_8)
                val bytes = answer(exchange.requestMethod, body).toByteArray()
                exchange.responseHeaders.add("Content-Type", contentType)
                exchange.sendResponseHeaders(200, bytes.size.toLong())
                exchange.responseBody.use { out -> out.write(bytes) }
            }
            it.start()
            server = it
        }
        val url = "http://127.0.0.1:${running.address.port}/"
        System.setProperty(property, url)
        return url
    }

    @Synchronized
    fun stop() {
        server?.stop(0)
        server = null
    }
}
