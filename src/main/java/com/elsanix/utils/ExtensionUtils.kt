/*
 * Builds paths under a CityGuidesApp directory on external storage. getDirRoot ends with a
 * separator, so getMarkRoot yields .../CityGuidesApp/guide.obb.
 */
package com.elsanix.utils

import android.os.Environment

import java.io.File

object ExtensionUtils {
    val DIRECTORY_ROOT = "CityGuidesApp"
    val OBB_NAME = "guide.obb"

    fun getDirRoot(): String {
        return Environment.getExternalStorageDirectory().toString() + java.io.File.separator + DIRECTORY_ROOT + java.io.File.separator
    }

    fun mkdir() {
        // Also creates missing parents; the mkdirs result is ignored.
        File(getDirRoot()).mkdirs()
    }
    fun getMarkRoot(): String {
        return getDirRoot() + OBB_NAME
    }
}
