package io.selrivan.mirsalonovandroidpartner

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity

/**
 * Extra keys for the web view intent; the value name says html but the key carries the page
 * address.
 */
private const val URL_KEY = "html_data_key"

private const val TITLE_KEY = "title_key"

/**
 * Shows one web page (contacts, password recovery) inside the app.
 */
class WebViewActivity : AppCompatActivity() {

    companion object {
        /**
         * Lets Java callers write WebViewActivity.createIntent(...) without going through
         * Companion.
         */
        @JvmStatic
        fun createIntent(context: Context, url: String): Intent =
            Intent(context, WebViewActivity::class.java).putExtra(URL_KEY, url)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The web view is built in code and is the whole content, so no layout file is involved.
        val webView = WebView(this)
        setContentView(webView)
        webView.settings.javaScriptEnabled = true
        // Links open in this screen rather than in a browser.
        webView.webViewClient = WebViewClient()
        // Without the URL extra nothing is loaded and the page stays blank.
        intent.getStringExtra(URL_KEY)?.let { webView.loadUrl(it) }
    }
}
