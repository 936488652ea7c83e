/*
 * Finds an APK expansion (.obb) file on external storage. getObbLocation builds
 * Android/obb/<package>, and getMainObbPath appends the main.<version>.<package>.obb name.
 * findPackageObbFile, which getPath delegates to, searches three directories and returns the first
 * .obb it finds, or null.
 */
package com.elsanix.utils

import android.os.Environment
import android.util.Log

import java.io.File

object Expansion {
    private val TAG = javaClass.simpleName

    fun getPath(packageName:String): String? {
        return findPackageObbFile(packageName)
    }

    /**
     * For example, version "3" and package "a.b" give "main.3.a.b.obb".
     */
    fun getMainObbFileName(version:String, packageName:String): String {
        return String.format("main.%s.%s.obb", version, packageName)
    }

    fun getObbLocation(packageName:String):String{
        val path=Environment.getExternalStorageDirectory().toString() + File.separator +
                "Android" + File.separator + "obb" + File.separator + packageName
        Log.e(TAG,path)
        return path
    }
    fun getMainObbPath(version:String,packageName:String): String {
        return getObbLocation(packageName) + File.separator + getMainObbFileName(version, packageName)
    }

    fun findPackageObbFile(packageName:String):String? {
        // Searched in order: the package obb directory, MapsWithMe, then Downloads. The first
        // directory holding any .obb wins.
        val possibleDirs = arrayOf(getObbLocation(packageName), Environment.getExternalStorageDirectory().toString() + File.separator + "MapsWithMe", Environment.getExternalStorageDirectory().toString() + File.separator + Environment.DIRECTORY_DOWNLOADS)
        for (dirPath in possibleDirs) {
            val root = File(dirPath)
            if (root.exists()) {
                val list = root.list()
                // list() gives null for a path that is not a readable directory, and such paths
                // are skipped.
                if (list != null) {
                    for (f in list) {
                        if (f.endsWith(".obb")) {
                            // Within a directory, the first match in list() order is returned.
                            // That order is unsorted, so this file is not necessarily the main
                            // one.
                            return root.absolutePath + java.io.File.separator + f
                        }
                    }
                }
            }
        }
        Log.e(TAG,"OBB NOT")
        return null
    }
}
