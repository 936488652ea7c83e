/*
 * Shows the privacy policy page bundled in the app assets inside a WebView with JavaScript and DOM
 * storage enabled. After each resume it calls the page's setPurchased and setSections functions.
 */
package com.elsanix.presenter.fragment

import android.os.Bundle
import android.view.View
import android.webkit.WebSettings
import android.webkit.WebView

import com.elsanix.R
import com.elsanix.presenter.annotation.Layout
import com.elsanix.presenter.base.BaseFragment

@Layout(layout = R.layout.fragment_article)
class PrivacyPolicyFragment : BaseFragment() {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        getView()!!.findViewById<WebView>(R.id.webview)?.apply {
            settings?.apply {
                setDomStorageEnabled(true)
                javaScriptEnabled = true
                // NARROW_COLUMNS fits text columns to the screen width.
                layoutAlgorithm = WebSettings.LayoutAlgorithm.NARROW_COLUMNS
            }
        }
        getView()!!.findViewById<WebView>(R.id.webview).loadUrl("file:///android_asset/policy/policy.html")

    }

    override fun onResume() {
        super.onResume()
        // A javascript: URL runs in the page already loaded; the trailing void(0) keeps its result
        // from replacing the page.
        getView()!!.findViewById<WebView>(R.id.webview).loadUrl("javascript:setPurchased();void(0)")
        getView()!!.findViewById<WebView>(R.id.webview).loadUrl("javascript:setSections();void(0)")
    }
}
