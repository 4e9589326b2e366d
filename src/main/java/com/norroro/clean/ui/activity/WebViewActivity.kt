/*
 * Shows a white full-screen page with a back header above a WebView. The WebView loads the address
 * passed in the "urlPath" extra after legalPage has rewritten it. Insets for the status and
 * navigation bars keep the content clear of the system bars.
 */
package com.norroro.clean.ui.activity

import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import com.norroro.clean.R
import com.norroro.clean.ui.base.BaseActivity
import app.clean.ui.AppHelper.SectionHeader

/*网页页*/

class WebViewActivity : BaseActivity() {

    @Composable
    override fun setComposeContent() {
        Box(
            modifier = Modifier.fillMaxSize()
                .background(Color.White, RectangleShape)
                .statusBarsPadding()
                .navigationBarsPadding()
        ) {
            Column(
                modifier = Modifier.fillMaxSize()
                    .background(Color.White, RectangleShape),
                horizontalAlignment = Alignment.CenterHorizontally
            ) { // 顶部导航栏
                // The title is empty, so the header shows only the back icon, and the icon
                // finishes the activity.
                SectionHeader(
                    modifier = Modifier,
                    title = "",
                    titleColor = Color(0xFF23345D),
                    icon = R.mipmap.ic_page_back,
                    onBack = { finish() }
                )
                Spacer(modifier = Modifier.height(14.dp))
                Box(modifier = Modifier.fillMaxSize()) {
                    // The factory runs only when the view is first created. Recompositions reuse
                    // the same WebView and do not reload the page.
                    AndroidView(
                        factory = { context ->
                            WebView(context).apply {
                                // With a WebViewClient set, links open inside this WebView instead
                                // of being handed to another app.
                                webViewClient = WebViewClient()
                                settings.setSupportZoom(true)
                                settings.javaScriptEnabled = true
                                // File and content URLs cannot be opened in this view.
                                settings.allowFileAccess = false
                                settings.allowContentAccess = false
                                // The address comes from the "urlPath" extra and is read only when the
                                // view is created.
                                loadUrl(legalPage(intent.getStringExtra("urlPath") ?: ""))
                            }
                        },
                        modifier = Modifier
                    )
                }
            }
        }
    }

    /**
     * In legalPage, the pattern matches an http or https scheme, the host and the slash after it
     * at the start of the string, and the property's value replaces that whole prefix. The
     * replacement string treats $ and backslash specially. A URL with no slash after the host is
     * left unchanged, and so is every URL when the property is unset.
     */
    companion object {
        /** The page's address: the setting app.legal.url (a system property) replaces the placeholder origin. */
        fun legalPage(url: String): String =
            System.getProperty("app.legal.url")?.let { url.replace(Regex("^https?://[^/]+/"), it) } ?: url
    }
}
