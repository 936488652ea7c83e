/*
 * Shows one article chosen by its id argument. The article loads into a WebView whose file URLs
 * are served from the guide storage, and its bookmark state picks the menu icon. Menu actions
 * toggle the bookmark or open the map. In-page links to the premium scheme open the purchase
 * screen, and image links open an image viewer.
 */
package com.elsanix.presenter.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.webkit.MimeTypeMap
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import com.elsanix.App
import com.elsanix.EventTracker
import com.elsanix.R
import com.elsanix.activity.ImageActivity
import com.elsanix.activity.InAppActivity
import com.elsanix.data.AppPreferences
import com.elsanix.data.ArticleRepository
import com.elsanix.data.entity.Article
import com.elsanix.data.zip.ObbStorage
import com.elsanix.presenter.annotation.Layout
import com.elsanix.presenter.base.BaseFragment
import com.elsanix.utils.MapsMeUtils
import javax.inject.Inject

/**
 * An article's page from the guide data, with its bookmark and map actions
 */
@Layout(layout = R.layout.fragment_article)
class ArticleFragment : BaseFragment() {

    @Inject
    lateinit var repository: ArticleRepository

    @Inject
    lateinit var obbStorage: ObbStorage

    @Inject
    lateinit var pref: AppPreferences

    private var article: Article? = null
    private var bookmark = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection in onCreate fills the lateinit fields before onViewCreated uses them.
        App.appComponent.inject(this)
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The fragment must be created with an id argument, or arguments!! throws.
        val id = arguments!!.getLong("id")

        val webView = view.findViewById<WebView>(R.id.webview)
        webView.webViewClient = ArticleWebViewClient()
        webView.settings.javaScriptEnabled = true
        // Text zoom is a percentage taken from the font size preference.
        webView.settings.textZoom = pref.getCurrentFontSizeValue().toInt()

        // an article read counts towards the rate dialog, a failure against it
        val ratePreference = App.appComponent.ratePreference()
        subscribe(repository.article(id).subscribe({
            article = it
            // This class has no @Title, so BaseFragment.onResume won't overwrite this title.
            activity?.title = it.title
            webView.loadUrl(it.url)
            ratePreference.onSuccess()
        }) {
            it.printStackTrace()
            ratePreference.criticalFail()
        })

        subscribe(repository.isBookmark(id).subscribe({
            bookmark = it
            // Redrawing the menu runs onPrepareOptionsMenu, which picks the icon from bookmark.
            activity?.invalidateOptionsMenu()
        }) { it.printStackTrace() })
    }

    override fun onCreateOptionsMenu(menu: Menu?, inflater: MenuInflater?) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater?.inflate(R.menu.article, menu)
    }

    override fun onPrepareOptionsMenu(menu: Menu?) {
        super.onPrepareOptionsMenu(menu)
        menu?.findItem(R.id.action_bookmark)?.setIcon(if (bookmark) R.drawable.ic_bookmark_on else R.drawable.ic_bookmark_off)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.action_bookmark -> {
                toggleBookmark()
                true
            }
            R.id.action_map -> {
                // article stays null until the load in onViewCreated succeeds.
                MapsMeUtils.openMap(activity!!, article)
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    private fun toggleBookmark() {
        val id = arguments!!.getLong("id")
        // The current state picks the call. The flag flips only when the call completes, so a
        // failed call leaves the icon as it was.
        val action = if (bookmark) repository.removeBookmark(id) else repository.addBookmark(id)
        // Only adding is tracked.
        if (!bookmark) {
            EventTracker.onFavorite()
        }
        subscribe(action.subscribe({
            bookmark = !bookmark
            activity?.invalidateOptionsMenu()
        }) { it.printStackTrace() })
    }

    inner class ArticleWebViewClient : WebViewClient() {
        // Local file requests are served from the guide data
        override fun shouldInterceptRequest(view: WebView, url: String?): WebResourceResponse? {
            if (url != null && url.startsWith("file:///")) {
                val stream = obbStorage.streamPage(url)
                if (stream != null) {
                    val type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(url))
                    // An unknown extension is served as text/html.
                    return WebResourceResponse(type ?: "text/html", "UTF-8", stream)
                }
            }
            return super.shouldInterceptRequest(view, url)
        }

        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            val type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(url))
            // Returning true means the app has handled the URL and the WebView won't load it;
            // false lets the WebView load it.
            return when {
                url.startsWith(PREMIUM) -> {
                    EventTracker.trackFullVersionArticle()
                    InAppActivity.open(activity!!, EventTracker.Values.PURCHASE_SOURCE_ARTICLE)
                    true
                }
                // Links whose extension maps to an image MIME type open in ImageActivity with the
                // article title.
                type != null && type.startsWith("image/") -> {
                    ImageActivity.open(activity!!, url, article?.title)
                    true
                }
                else -> false
            }
        }
    }

    companion object {
        private const val PREMIUM = "premium:"
    }
}
