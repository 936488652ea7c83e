/*
 * Shows a privacy-policy popup that can't be closed by touching outside or by any key, so the
 * accept button is its way out. The link phrase in the popup text is wrapped in an anchor, and
 * tapping it asks the host activity to show the full policy. Accept dismisses the popup, records
 * acceptance in preferences and asks the activity to show the language popup.
 */
package com.elsanix.presenter.widget.dialog

import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.support.v7.widget.AppCompatTextView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.elsanix.App
import com.elsanix.R
import com.elsanix.presenter.controller.MainControllerCallbacks
import com.elsanix.utils.TextViewLinkHandler
import com.elsanix.utils.toHtml

class PopupPrivacyPolicyDialog : DialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.layout_popup_privacy, container)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val link = getString(R.string.privacy_policy_link)
        val linkHtml = "<a href=\"#\">$link</a>"

        val text = getString(R.string.privacy_policy_popup_text)
        // Replaces every occurrence of the link phrase; if the text lacks it, nothing becomes
        // clickable.
        val textHtml = text.replace(link, linkHtml)

        view.findViewById<TextView>(R.id.privacyLink).text = textHtml.toHtml()
        view.findViewById<TextView>(R.id.privacyLink).apply {
            movementMethod = object : TextViewLinkHandler() {
                // The href is "#", so url is ignored and any link in the text opens the policy.
                override fun onLinkClick(url: String) {
                    (activity as MainControllerCallbacks?)?.showPrivacyPolicy()
                }
            }
        }

        view.findViewById<AppCompatTextView>(R.id.accept).setOnClickListener {
            dismiss()

            App.appComponent.preferences().acceptPrivacyPolicy()
            (activity as MainControllerCallbacks).showPopupChangeLanguage()
        }

        dialog.setCanceledOnTouchOutside(false)
        dialog.setOnCancelListener { }
        // Consume every key event so the dialog can't be dismissed with Back
        dialog.setOnKeyListener { _, _, _ -> true }
    }
}
