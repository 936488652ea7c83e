/*
 * Settings screen: once its view exists, it fills in the current language and font size from the
 * app preferences and sends each row's tap to the host activity through MainControllerCallbacks.
 * The fragment casts its activity to that interface rather than using itself, so the host activity
 * must implement it. After a change, only the font size label is refreshed, through the lambda
 * given to the font-size popup. The language label and the premium row's visibility are set once
 * each time the view is created.
 */
package com.elsanix.presenter.fragment

import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.elsanix.App
import com.elsanix.EventTracker
import com.elsanix.R
import com.elsanix.presenter.annotation.Layout
import com.elsanix.presenter.annotation.Title
import com.elsanix.presenter.base.BaseFragment
import com.elsanix.presenter.controller.MainControllerCallbacks
import com.elsanix.presenter.widget.view.RateDialog

/**
 * Content language, font size, premium, rate, contact and privacy policy
 */
@Layout(layout = R.layout.fragment_settings)
@Title(title = R.string.settings)
class SettingsFragment : BaseFragment(), MainControllerCallbacks {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        App.appComponent.inject(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Throws ClassCastException if the host activity does not implement
        // MainControllerCallbacks.
        val callbacks = activity as MainControllerCallbacks
        val preferences = App.appComponent.preferences()
        val fontSize = view.findViewById<TextView>(R.id.settings_font_size_value)

        view.findViewById<TextView>(R.id.settings_language_value).text = preferences.getCurrentLanguage()
        fontSize.text = preferences.getCurrentFontSizeText()

        view.findViewById<View>(R.id.settings_language).setOnClickListener {
            EventTracker.onSelectChangeLanguageFromSetting()
            callbacks.showPopupListLanguage()
        }
        view.findViewById<View>(R.id.settings_font_size).setOnClickListener {
            // The popup calls this lambda after a choice, and it reads the preferences again so
            // the label shows the new size.
            callbacks.showPopupListFontSizes { fontSize.text = preferences.getCurrentFontSizeText() }
        }
        view.findViewById<View>(R.id.settings_premium).apply {
            visibility = if (preferences.isPremium()) View.GONE else View.VISIBLE
            setOnClickListener { callbacks.openInApp(EventTracker.Values.PURCHASE_SOURCE_SETTINGS) }
        }
        // always = true skips the rate counters, so a tap always builds the dialog; activity!!
        // needs the fragment to be attached when the tap happens.
        view.findViewById<View>(R.id.settings_rate).setOnClickListener { RateDialog.showRate(activity!!, always = true) }
        view.findViewById<View>(R.id.settings_contact).setOnClickListener { callbacks.sendEmail() }
        view.findViewById<View>(R.id.settings_privacy_policy).setOnClickListener { callbacks.showPrivacyPolicy() }
    }
}
