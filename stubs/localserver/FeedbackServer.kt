// Stand-in for the app's feedback server (placeholder https://feedback.example): a small HTTP server on
// 127.0.0.1 for runs and tests. start() points the app's setting (system property app.feedback.url) at it.
package localserver

import java.util.concurrent.CopyOnWriteArrayList

object FeedbackServer : LocalJsonServer("app.feedback.url") {
    /** The bodies of the feedback posts received, oldest first. */
    val received = CopyOnWriteArrayList<String>()

    override fun answer(method: String, body: String): String {
        val ok = method == "POST" && body.contains("\"feedDesc\"")
        if (ok) received += body
        // The app's response format: returnCode, responseMsg and resp.
        return if (ok) """{"returnCode":200,"responseMsg":"success","resp":null}"""
        else """{"returnCode":400,"responseMsg":"bad request","resp":null}"""
    }
}
