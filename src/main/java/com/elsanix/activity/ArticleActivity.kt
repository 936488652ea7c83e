/*
 * Shows a single article. onCreate sets the toolbar as the action bar with a centred title and a
 * custom Up icon, reads a Long "id" extra and, on first creation only, places ArticleFragment with
 * that id in its arguments. The back key first steps back through a WebView's history before
 * closing the screen.
 */
package com.elsanix.activity

import android.annotation.SuppressLint
import android.os.Bundle
import android.support.v7.widget.Toolbar
import android.webkit.WebView
import com.elsanix.R
import com.elsanix.presenter.base.BaseActivity
import com.elsanix.presenter.fragment.ArticleFragment
import com.elsanix.utils.centerText

class ArticleActivity : BaseActivity() {


    @SuppressLint("RestrictedApi")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.app_bar_main)

        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))

        findViewById<Toolbar>(R.id.toolbar)?.centerText()
        supportActionBar?.let {
            // Enable the Up button
            it.setDisplayHomeAsUpEnabled(true)
            it.setDefaultDisplayHomeAsUpEnabled(false)
            it.setHomeAsUpIndicator(R.drawable.ic_back)
        }

        // A missing "id" extra yields 0, which is passed on to the fragment unchanged.
        val id = intent.getLongExtra("id", 0)

        // After recreation the fragment is restored by the system, so it is only created the first
        // time.
        if (savedInstanceState == null) {
            val args = Bundle()
            args.putLong("id", id)

            replaceByClass(ArticleFragment::class.java, args)
        }
    }

    override fun onBackPressed() {
        // findViewById returns null when no view with this id is in the hierarchy; the press then
        // goes straight to the default handling.
        val webview = findViewById<WebView>(R.id.webview)
        if (webview != null && webview.canGoBack()) {
            webview.goBack()
            return
        }

        super.onBackPressed()
    }
}
