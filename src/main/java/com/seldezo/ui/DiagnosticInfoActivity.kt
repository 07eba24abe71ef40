/*
 * Shows the app's log as an HTML page in a WebView, with line colours taken from the current
 * theme. onCreate configures the WebView and starts buildDiagnosticLog. That method builds the
 * page on an IO coroutine, replaces log.html in storage, reads the text back and loads it on the
 * main thread. PageCommitClient then scrolls to the end, and onDestroy destroys the WebView before
 * cancelling the scope.
 */
package com.seldezo.ui

import android.graphics.Color
import android.os.Bundle
import android.text.Html
import android.text.SpannableStringBuilder
import android.view.MenuItem
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import com.seldezo.R
import com.seldezo.core.PersistingStorage
import com.seldezo.core.ServiceLocator
import com.seldezo.util.StringUtils
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

@AndroidEntryPoint
class DiagnosticInfoActivity : Hilt_DiagnosticInfoActivity() {

    @Inject
    lateinit var storage: PersistingStorage

    /**
     * Not tied to a lifecycle; it lives until onDestroy cancels it.
     */
    private val scope = CoroutineScope(Dispatchers.IO)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_diagnostic_info)

        val v = findViewById<WebView?>(R.id.web_view)
        // Without a web_view, no title is set and no log is built; only the screen is tracked.
        v?.let {
            it.webViewClient = PageCommitClient()
            it.setBackgroundColor(Color.TRANSPARENT)
            // A scale of 0 leaves the initial zoom to the WebView's default.
            it.setInitialScale(0);
            val settings = it.settings
            settings.allowFileAccess = true
            settings.setDisplayZoomControls(false)
            settings.setSupportZoom(false)

            onPttStop()
            buildDiagnosticLog()
        }

        ServiceLocator.analyticsController.trackScreen("DiagnosticLog")
    }

    override fun onDestroy() {
        val webView = findViewById<WebView?>(R.id.web_view)
        if (webView != null) {
            (webView.parent as? ViewGroup)?.removeView(webView)
            webView.destroy()
        }
        super.onDestroy()
        scope.cancel()
    }

    override fun onPttStop() {
        title = ServiceLocator.languageManager.getString("options_diagnostic_info")
    }

    /**
     * Formats the 0–255 channels of an ARGB int, e.g. 0xFFFF0000 gives rgba(255,0,0,255).
     */
    private fun toRgbString(color: Int): String = "rgba(${Color.red(color)},${Color.green(color)},${Color.blue(color)},${Color.alpha(color)})"

    private fun buildDiagnosticLog() {
        // Theme colours are resolved on the calling thread before the coroutine starts.
        val strNormal = toRgbString(UiUtils.getThemeColor(this, com.seldezo.core.R.attr.listPrimaryColor))
        val strInfo = toRgbString(UiUtils.getThemeColor(this, com.seldezo.core.R.attr.iconGreyColor))
        val strError = toRgbString(UiUtils.getThemeColor(this, com.seldezo.core.R.attr.iconRedColor))
        val strCode = toRgbString(UiUtils.getThemeColor(this, com.seldezo.core.R.attr.listPrimaryColor))
        scope.launch {
            val b = SpannableStringBuilder()
            b.append("<html>\n<head>\n")
            b.append("<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, maximum-scale=1.0, user-scalable=no\" />\n")
            b.append("<style>\n")
            b.append(".error { color:").append(strError).append("; font-size:1em; }\n")
            b.append(".info { color:").append(strInfo).append("; font-size:1em; }\n")
            b.append(".normal { color:").append(strNormal).append("; font-size:1em; }\n")
            b.append("code { white-space: nowrap }\n") // will force text to overflow the body of the html document
            b.append("div { margin:0; padding: 0.1em;  }\n")
            b.append("</style>\n")
            b.append("</head>\n<body>\n<code style=\"color:").append(strCode).append("\">\n")

            val x = ServiceLocator.logger.getSnapshot(0)
            // If the activity died during the snapshot, the page is abandoned before anything is
            // written.
            if (!isAlive) return@launch

            // Each line of each entry becomes its own div, classed by prefix: "[e] timeout" gets
            // error, "[i] ..." gets normal, and anything else gets info.
            for (s1 in x.logs) {
                for (s2 in s1.lines()) {
                    b.append("<div class=\"")
                    when {
                        s2.startsWith("[e]") -> "error"
                        s2.startsWith("[i]") -> "normal"
                        else -> "info"
                    }.also { b.append(it) }
                    // Escaping stops characters such as < or & in log text from being read as
                    // markup.
                    b.append("\">").append(Html.escapeHtml(s2)).append("</div>\n")
                }
            }

            b.append("</code>\n</body>\n</html>\n")

            val report = b.subSequence(0, b.length).toString()
            storage.delete2(LOG_FILE_NAME)
            storage.writeBytes(LOG_FILE_NAME, StringUtils.toUtf8Bytes(report))

            // The value read back is the report text that the WebView loads.
            val filePathName = storage.readText(LOG_FILE_NAME)

            // The WebView is only touched on the main thread, and isAlive is checked again because
            // the activity may have closed during the file work.
            launch(Dispatchers.Main) {
                if (isAlive) {
                    val wv = findViewById<WebView?>(R.id.web_view)
                    wv?.loadDataWithBaseURL(null, filePathName, "text/html", "utf-8", null)
                }
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return false
    }

    companion object {
        private const val LOG_FILE_NAME = "log.html"
    }

    /**
     * Scrolls to the end of the log once the page content is about to be drawn; a WebView that is
     * not a ScrollWebView is left as is.
     */
    class PageCommitClient : WebViewClient() {
        override fun onPageCommitVisible(view: WebView?, url: String?) {
            (view as? ScrollWebView)?.scrollToEnd(false)
        }
    }
}
