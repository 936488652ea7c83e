/*
 * Shows an alert explaining the storage permission, with the app name in the message as a link
 * that opens the app's detail settings. The optional callback runs on every dismissal, including a
 * tap on OK, which has no listener of its own.
 */
package com.elsanix.presenter.widget.dialog

import android.app.Activity
import android.text.Spanned
import android.support.v7.app.AlertDialog
import android.widget.TextView
import com.elsanix.R
import com.elsanix.data.extensions.openDetailSettings
import com.elsanix.utils.TextViewLinkHandler
import com.elsanix.utils.toHtml

object RationaleDialog {
    private fun getMessage(activity: Activity): Spanned {
        val appNameTag = "<a href=\"#\">${activity.getString(R.string.app_name)}</a>"
        val message =
            activity.getString(R.string.settings_permission_storage_android, appNameTag)
        // HTML rendering folds newlines into spaces, so each blank-line pair becomes two breaks;
        // single newlines still collapse.
        return message.replace("\n\n", "<br/><br/>").toHtml()
    }

    fun showDialog(activity: Activity, dismissed: (() -> Unit)?) {

        val view = activity.layoutInflater.inflate(R.layout.layout_permission_message, null) as TextView
        view.text = getMessage(activity)
        view.movementMethod = object : TextViewLinkHandler() {
            override fun onLinkClick(url: String) {
                try {
                    activity.openDetailSettings()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

        AlertDialog
            .Builder(activity)
            .setView(view)
            .setPositiveButton(android.R.string.ok, null)
            .setOnDismissListener { dismissed?.invoke() }
            .show()
    }
}
