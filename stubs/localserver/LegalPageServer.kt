// Stand-in for the app's legal pages (placeholders https://legal.example and https://app.example: privacy policy and
// terms): a small HTTP server on 127.0.0.1 for runs and tests that answers every path with one small HTML page.
// start() points the app's setting (system property app.legal.url) at it; WebViewActivity loads the page from there.
package localserver

object LegalPageServer : LocalJsonServer("app.legal.url") {
    override val contentType = "text/html; charset=utf-8"

    override fun answer(method: String, body: String) =
        "<!DOCTYPE html><html><head><title>Privacy policy and terms</title></head>" +
            "<body><h1>Privacy policy and terms</h1><p>The app's legal page, served locally.</p></body></html>"
}
