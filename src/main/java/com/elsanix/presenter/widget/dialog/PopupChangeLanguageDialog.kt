/*
 * Offers two choices: keeping English logs an event and closes the dialog, while changing language
 * logs a different event, asks the host activity through MainControllerCallbacks to show the
 * language list, and then closes.
 */
package com.elsanix.presenter.widget.dialog

import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.elsanix.EventTracker
import com.elsanix.R
import com.elsanix.presenter.controller.MainControllerCallbacks

class PopupChangeLanguageDialog : DialogFragment() {
    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.layout_popup_language, container)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<TextView>(R.id.btnKeepEnglish).setOnClickListener {
            EventTracker.onSelectKeepEnglishFromPopup()
            this.dismiss()
        }
        view.findViewById<TextView>(R.id.btnChangeLanguage).setOnClickListener {
            EventTracker.onSelectChangeLanguageFromPopup()
            // The cast throws if the host activity does not implement MainControllerCallbacks, and
            // with no activity only the dismiss happens.
            if (activity != null) {
                (activity as MainControllerCallbacks).showPopupListLanguage()
            }
            this.dismiss()
        }
    }
}
