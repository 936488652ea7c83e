package com.elsanix.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.support.v7.widget.Toolbar
import android.text.TextUtils
import android.view.Menu
import android.view.View
import android.webkit.MimeTypeMap
import android.webkit.WebResourceResponse
import android.webkit.WebViewClient
import android.webkit.WebView
import android.widget.Toast
import com.elsanix.App
import com.elsanix.R
import com.elsanix.data.zip.ObbStorage
import com.elsanix.presenter.base.BaseActivity
import com.elsanix.utils.centerText
import javax.inject.Inject

class ImageActivity : BaseActivity() {
    @Inject
    lateinit var obbStorage: ObbStorage

    @SuppressLint("RestrictedApi", "SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_image)
        // Must run before loadDataWithBaseURL below, because the WebViewClient reads obbStorage
        // while the page loads.
        App.appComponent.inject(this)

        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))

        // Escaped because it is placed inside an HTML attribute
        val url = intent.getStringExtra(EXTRA_URL)?.let { TextUtils.htmlEncode(it) }
        supportActionBar?.let {
            it.setDisplayHomeAsUpEnabled(true)
            it.setDefaultDisplayHomeAsUpEnabled(false)
            it.setHomeAsUpIndicator(R.drawable.ic_back)
            it.title = intent.getStringExtra(EXTRA_TITLE)
        }

        findViewById<Toolbar>(R.id.toolbar)?.centerText()

        val webView = findViewById<WebView>(R.id.webView)
        // Set before loading so that the image request goes through shouldInterceptRequest.
        webView.webViewClient = TWebViewClient()
        val settings = webView.settings
        settings.javaScriptEnabled = true
        settings.setSupportZoom(true)
        settings.builtInZoomControls = true
        settings.displayZoomControls = false
        // Overview mode with a wide viewport fits the page to the screen width at first; pinch
        // zoom works but no on-screen zoom buttons are shown.
        settings.loadWithOverviewMode = true
        settings.useWideViewPort = true
        // The flex body centres the image vertically and width 100% fits it to the screen; if the
        // URL extra is absent, url is null and the template embeds the text null.
        webView.loadDataWithBaseURL("/", "<html><head><style>body{display:flex;align-items:center;}</style></head><body bgcolor=\"transparent\"><img width=\"100%\" src=\"$url\"></img></body></html>", "text/html", "UTF-8", null)
        // These two calls are repeated in onPageFinished so the settings also hold once the page
        // has loaded.
        webView.setBackgroundColor(Color.TRANSPARENT)
        webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.fake, menu)
        return true
    }

    inner class TWebViewClient() : WebViewClient() {
        // Local file requests are served from the OBB storage
        override fun shouldInterceptRequest(view: WebView, url: String?): WebResourceResponse? {
            if (url != null && url.startsWith("file:///")) {
                val stream = obbStorage.streamPage(url)
                if (stream != null) {
                    // The type is resolved in order: content resolver, then file extension (e.g.
                    // "cover.png" gives image/png), then application/octet-stream as the last
                    // resort.
                    var type = contentResolver.getType(Uri.parse(url));
                    if (type == null) {
                        type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(url))
                        if (type == null) {
                            type = "application/octet-stream"
                        }
                    }

                    return WebResourceResponse(type, "UTF-8", stream)
                }
            }
            return super.shouldInterceptRequest(view, url)
        }

        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            view?.setBackgroundColor(Color.TRANSPARENT)
            view?.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
        }
    }

    companion object {
        private const val EXTRA_URL = "image_activity_url"
        private const val EXTRA_TITLE = "image_activity_title"

        /**
         * A null url shows a toast and starts nothing; a null title is stored as "".
         */
        fun open(context: Context, url: String?, title: String? = "") {
            url?.let {
                context.startActivity(Intent(context, ImageActivity::class.java).putExtra(EXTRA_URL, it).putExtra(EXTRA_TITLE, title ?: ""))
            } ?: Toast.makeText(context, "Can't open the image", Toast.LENGTH_SHORT).show()
        }

    }
}
