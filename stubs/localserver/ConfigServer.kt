// Stand-in for the app's config server (placeholder https://config.example): a small HTTP server on
// 127.0.0.1 for runs and tests. It answers ConfigManager's config post with one fixed config in the
// app's format (returnCode, responseMsg, resp = GlobalBean): AdMob units for the app's placements.
// start() points the app's setting (system property app.config.url) at it.
package localserver

import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress

object ConfigServer {
    private fun place(name: String, type: String) =
        """{"openAdv":true,"ad_local":"$name","innerArrays":[{"unitName":"local-$name","type":"$type","weight":1}]}"""

    /** The config served: a GlobalBean with an AdMob unit for each placement the code uses. */
    val config = """{"returnCode":200,"responseMsg":"success","resp":{"configAd":[""" +
        listOf(place("open", "ad_open"), place("open_bottom", "ad_open"), place("inter", "ad_inter"),
            place("ExitNative", "ad_native"), place("SettingNative", "ad_native"), place("AppProcessResult", "ad_native"))
            .joinToString(",") +
        """],"BeginnerGuide":false,"intGuide":false,"jobTime":null,"workTime":null,"SpNoticeTime":null,""" +
        """"HomeNoticeTime":null,"NorNoticeTime":null,"WidgetsType":null,"FAAliveReport":false,"FixedNoticeType":null,""" +
        """"NormalNoticeType":null,"MoreNoticeType":null,"MoreNoticeTime":null,"SamMoreNoticeTime":null,"forceConfig":null}}"""

    private var server: HttpServer? = null

    @Synchronized
    fun start(): String {
        val running = server ?: HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0).also {
            it.createContext("/config") { exchange ->
                exchange.requestBody.readBytes()
                val ok = exchange.requestMethod == "POST"
                val bytes = (if (ok) config else """{"returnCode":400,"responseMsg":"bad request","resp":null}""").toByteArray()
                exchange.responseHeaders.add("Content-Type", "application/json")
                exchange.sendResponseHeaders(200, bytes.size.toLong())
                exchange.responseBody.use { out -> out.write(bytes) }
            }
            it.start()
            server = it
        }
        val url = "http://127.0.0.1:${running.address.port}/"
        System.setProperty("app.config.url", url)
        return url
    }

    @Synchronized
    fun stop() {
        server?.stop(0)
        server = null
    }
}
