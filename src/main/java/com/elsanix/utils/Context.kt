/*
 * Extension helpers used across the app. Context helpers query device videos from MediaStore,
 * unwrap to the hosting Activity, read the app label and check whether a package is installed.
 * SharedPreferences helpers read values with defaults and increment counters. The Any extensions
 * reach the application context, resources and AppPreferences through App.appComponent, so they
 * work only after that component is set.
 */
package com.elsanix.utils

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.SharedPreferences
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.content.res.Resources
import android.database.Cursor
import android.provider.MediaStore
import android.support.v4.content.CursorLoader

import com.elsanix.App
import com.elsanix.data.AppPreferences

fun Context.videoCursor(): Cursor? {
    val columns = arrayOf(MediaStore.Video.Media._ID, MediaStore.Video.Media.DISPLAY_NAME, MediaStore.Video.Media.MIME_TYPE,
            MediaStore.Video.Media.WIDTH, MediaStore.Video.Media.HEIGHT, MediaStore.Video.Media.DURATION,
            MediaStore.Video.Media.DATE_ADDED, MediaStore.Video.Media.DATA)
    // The "duration > ?" filter with argument "0" keeps only videos with a positive duration;
    // results are sorted by date added, newest first.
    val selectionArgs = arrayOf("0")
    val selection = MediaStore.Video.Media.DURATION + ">? "
    // loadInBackground runs the query on the calling thread, and the returned cursor may be null.
    return CursorLoader(this, MediaStore.Video.Media.EXTERNAL_CONTENT_URI, columns, selection, selectionArgs,
            MediaStore.Video.Media.DATE_ADDED + " DESC").loadInBackground()
}

/**
 * Recursively follows baseContext through ContextWrapper layers until it reaches an Activity. A
 * Context that is neither an Activity nor a wrapper throws.
 */
fun Context.getActivityContext(): Activity {
    @Suppress("NON_EXHAUSTIVE_WHEN")
    return when (this) {
        is Activity -> this
        is ContextWrapper -> baseContext.getActivityContext()
        else ->
            throw IllegalArgumentException("Not an activity context")
    }
}

fun Context.applicationName(): String {
    val packageManager = packageManager
    var info: ApplicationInfo? = null
    try {
        info = packageManager.getApplicationInfo(packageName, 0)
    } catch (e: PackageManager.NameNotFoundException) {
        // Falls back to "(unknown)" below.
    }
    // Returns the package's label, or "(unknown)" when the package lookup failed.
    return (if (info != null) packageManager.getApplicationLabel(info) else "(unknown)") as String
}

/**
 * True when the "com.google.android.gms" package is installed; any exception from the lookup
 * counts as absent.
 */
fun Context.hasStore(): Boolean {
    return try {
        packageManager.getPackageInfo("com.google.android.gms", 0)
        true
    } catch (e: Exception) {
        false
    }
}

/**
 * Read-modify-write: a missing key counts as start, so with the defaults the first call stores 1.
 * apply() saves asynchronously.
 */
fun SharedPreferences.incrementLong(key: String, valueIncrement: Long = 1, start: Long = 0) {
    val editor = edit()
    editor.putLong(key, getLong(key, start) + valueIncrement)
    editor.apply()
}

fun SharedPreferences.incrementInt(key: String, valueIncrement: Int = 1, start: Int = 0) {
    val editor = edit()
    editor.putInt(key, getInt(key, start) + valueIncrement)
    editor.apply()
}

/**
 * These are thin getters that supply defaults of false or 0.
 */
fun SharedPreferences.boolean(key: String, def: Boolean = false): Boolean =
        getBoolean(key, def)

fun SharedPreferences.long(key: String, def: Long = 0): Long =
        getLong(key, def)


fun SharedPreferences.int(key: String, def: Int = 0): Int =
        getInt(key, def)

/**
 * Declared on Any so any object can call it.
 */
fun Any.appContext(): Context {
    return App.appComponent.context()
}

fun Any.appResource(): Resources {
    return appContext().resources
}

fun Any.appPreferences(): AppPreferences {
    return App.appComponent.preferences()
}
