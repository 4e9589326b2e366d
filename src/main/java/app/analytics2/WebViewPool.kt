package app.analytics2

import android.webkit.WebView
import java.util.ArrayDeque

/** WebViews kept for reuse; a pooled view wraps its context in a MutableContextWrapper. */
object WebViewPool {
    val pool = ArrayDeque<WebView>()
}
