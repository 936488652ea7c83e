/*
 * Small Android helpers. They sort a runtime permission request into one of three outcomes, check
 * grants, open the app's settings page, compare calendar days and colour text spans.
 */
package com.elsanix.data.extensions

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.Settings
import android.support.v4.content.ContextCompat
import android.text.SpannableString
import android.text.Spanned
import com.elsanix.presenter.widget.adapter.FontColorSpan
import com.tbruyelle.rxpermissions2.RxPermissions
import io.reactivex.disposables.Disposable
import java.util.Calendar
import java.util.Date

/**
 * Asks for the permissions: all granted, refused, or refused with a rationale to ask again
 */
fun RxPermissions.check(permissions: Array<out String>,
                        granted: () -> Unit,
                        denied: () -> Unit,
                        rationale: () -> Unit): Disposable =
        requestEach(*permissions).toList().subscribe { results ->
            when {
                // Example: with two permissions, one granted and one refused with never-ask-again,
                // no rationale flag is set, so the result is denied.
                results.all { it.granted } -> granted()
                // Rationale wins over denied when at least one refusal still allows asking again.
                results.any { it.shouldShowRequestPermissionRationale } -> rationale()
                else -> denied()
            }
        }

/**
 * An empty array counts as granted, since all is true on no elements.
 */
fun Activity.isGranted(permissions: Array<String>): Boolean =
        permissions.all { ContextCompat.checkSelfPermission(this, it) == PackageManager.PERMISSION_GRANTED }

/**
 * Opens this app's page of the system settings
 */
fun Activity.openDetailSettings() {
    startActivity(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", packageName, null))
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
}

fun Date.isOtherDay(other: Date): Boolean {
    // Both calendars use the default time zone, so the day boundary is local: 23:59 and 00:01 of
    // the next day count as different days.
    val day = Calendar.getInstance().apply { time = this@isOtherDay }
    val otherDay = Calendar.getInstance().apply { time = other }
    return day.get(Calendar.YEAR) != otherDay.get(Calendar.YEAR)
            || day.get(Calendar.DAY_OF_YEAR) != otherDay.get(Calendar.DAY_OF_YEAR)
}

fun String.toSpan(): SpannableString = SpannableString(this)

fun color(span: SpannableString, color: Int): SpannableString {
    // Mutates the span it is given and returns it, coloured over its whole length.
    span.setSpan(FontColorSpan(color), 0, span.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    return span
}
