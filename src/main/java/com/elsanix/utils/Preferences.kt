/*
 * Reaches AppPreferences from the app component, ignoring the argument. The edit helper runs a
 * block on one SharedPreferences editor and then applies it asynchronously.
 */
package com.elsanix.utils

import android.content.SharedPreferences
import com.elsanix.App
import com.elsanix.data.AppPreferences

fun appPreferences(@Suppress("UNUSED_PARAMETER") source: Any): AppPreferences = App.appComponent.preferences()

fun SharedPreferences.edit(block: SharedPreferences.Editor.() -> Unit) {
    val editor = edit()
    editor.block()
    editor.apply()
}
