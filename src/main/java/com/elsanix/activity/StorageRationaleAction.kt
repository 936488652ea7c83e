/*
 * Packs the rationale step into a () -> Unit callback that holds the activity, the grant
 * continuation and the permissions to request again.
 */
package com.elsanix.activity

import android.Manifest
import com.elsanix.data.extensions.isGranted
import com.elsanix.data.extensions.openDetailSettings
import com.elsanix.presenter.widget.dialog.RationaleDialog

// Shows the storage rationale; once dismissed, either continues or asks again and opens the app settings.
internal class StorageRationaleAction(private val activity: MainActivity,
                                      private val granted: () -> Unit,
                                      private val permissions: Array<String>) : () -> Unit {
    override fun invoke() {
        RationaleDialog.showDialog(activity) {
            // Checks read and write storage regardless of the permissions array; the array is used
            // only for the new request, which comes before opening the settings screen.
            if (activity.isGranted(arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE))) {
                granted()
            } else {
                activity.withPermissionStorage(permissions, granted)
                activity.openDetailSettings()
            }
        }
    }
}
