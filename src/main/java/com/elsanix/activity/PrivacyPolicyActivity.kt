/*
 * Hosts PrivacyPolicyFragment under a toolbar with a back arrow. The back key first steps through
 * a WebView's history and only then leaves the screen.
 */
package com.elsanix.activity

import android.annotation.SuppressLint
import android.os.Bundle
import android.support.v7.widget.Toolbar
import android.view.Menu
import android.webkit.WebView
import com.elsanix.R
import com.elsanix.presenter.base.BaseActivity
import com.elsanix.presenter.fragment.PrivacyPolicyFragment
import com.elsanix.utils.centerText

class PrivacyPolicyActivity : BaseActivity() {

    /**
     * The suppression covers setDefaultDisplayHomeAsUpEnabled below, which is a restricted
     * ActionBar call.
     */
    @SuppressLint("RestrictedApi")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.app_bar_main)
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        findViewById<Toolbar>(R.id.toolbar)?.centerText()
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setDefaultDisplayHomeAsUpEnabled(false)
            setTitle(R.string.privacy_policy_text_title)
            setHomeAsUpIndicator(R.drawable.ic_back)
        }
        intent.getLongExtra("id", 0)
        // Only on first creation, so a recreated activity keeps the fragment state it restored
        // instead of calling replaceByClass again.
        if (savedInstanceState == null) {
            replaceByClass(PrivacyPolicyFragment::class.java)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.fake, menu)
        return true
    }

    /**
     * If a view with id webview exists and has history, back goes one page back in it. Otherwise
     * the default back handling runs.
     */
    override fun onBackPressed() {
        val webView = findViewById<WebView>(R.id.webview)
        when {
            webView != null && webView.canGoBack() -> webView.goBack()
            else -> super.onBackPressed()
        }
    }
}
