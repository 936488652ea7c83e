/*
 * Shows a five-star rating dialog unless the rate counters forbid it and the caller did not force
 * it. The showing is recorded before the dialog appears. Each button logs its answer to
 * EventTracker and passes it to the rate preference, and the positive button also opens the app's
 * store page.
 */
package com.elsanix.presenter.widget.view

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.support.v7.app.AlertDialog
import android.widget.RatingBar
import com.elsanix.App
import com.elsanix.EventTracker
import com.elsanix.R

/**
 * Asks for a rating when the rate counters allow it, or [always] when the user asked for it
 */
object RateDialog {

    fun showRate(activity: Activity, always: Boolean = false) {
        val preference = App.appComponent.ratePreference()
        if (!always && !preference.isCanShow()) {
            return
        }
        // Recorded before any answer, so it counts even if the dialog is dismissed without
        // pressing a button.
        preference.showed()
        EventTracker.onShowRate()

        val ratingBar = RatingBar(activity).apply {
            numStars = 5
            // Whole-star steps keep rating.toInt() exact: four stars give 4, which FirstRunTest
            // expects as the first logged rate action.
            stepSize = 1f
        }
        AlertDialog.Builder(activity)
                .setTitle(R.string.rate_title)
                .setMessage(R.string.rate_message)
                .setView(ratingBar)
                .setPositiveButton(R.string.rate_yes) { _, _ ->
                    EventTracker.onRate(ratingBar.rating.toInt())
                    EventTracker.onRateYes()
                    preference.onYes()
                    try {
                        // If no app handles the market URI, the exception is only printed; the yes
                        // answer was already recorded above.
                        activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=${activity.packageName}")))
                    } catch (e: ActivityNotFoundException) {
                        e.printStackTrace()
                    }
                }
                .setNegativeButton(R.string.rate_no) { _, _ ->
                    EventTracker.onRateNo()
                    preference.onNo()
                }
                .setNeutralButton(R.string.rate_later) { _, _ ->
                    EventTracker.onRateLater()
                    preference.onLate()
                }
                .show()
    }
}
