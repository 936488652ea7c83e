/*
 * Opens the expansion zip for the current language and serves its entries by URL-decoded name.
 * Every read first runs initZipFile, which re-checks the preferred path and reopens the zip when
 * that path has changed, so a language switch takes effect on the next lookup. The lookup and
 * stream calls are synchronized on the same instance.
 */
package com.elsanix.data.zip

import android.content.Context
import com.elsanix.data.AppPreferences
import com.elsanix.utils.Expansion
import java.io.InputStream
import java.net.URLDecoder
import java.util.zip.ZipFile

class ObbStorage(val context: Context, val pref: AppPreferences) {
    /** obb - some zip file */
    var zipFile: ZipFile? = null
    var pathEnglish: String? = Expansion.findPackageObbFile(context.packageName)
    var path: String? = pathEnglish

    private fun checkPathAndUpdate(): Boolean {
        val pathOld = path
        path = if (pref.isDefaultLanguage()) {
            Expansion.findPackageObbFile(context.packageName)
        } else {
            pref.getPathLocale()
        }
        // True means the path is unchanged, so the zip already open can be reused.
        return pathOld == path
    }

    @Synchronized
    private fun initZipFile() {
        if (path == null)
            checkPathAndUpdate()
        if (zipFile == null || !checkPathAndUpdate()) {
            zipFile?.close()
            zipFile = ZipFile(path)
        }
    }

    @Synchronized
    fun contains(url: String): Boolean {
        try {
            initZipFile()
            return zipFile?.getEntry(URLDecoder.decode(url, "utf-8")) != null
        }catch (e: Exception){
            e.printStackTrace()
        }
        return false
    }

    @Synchronized
    fun stream(url: String): InputStream?{
        try {
            initZipFile()
            val entry = zipFile?.getEntry(URLDecoder.decode(url, "utf-8"))

            return entry?.run { zipFile?.getInputStream(entry) }
        } catch (e: Exception){
            e.printStackTrace()
        }
        return null
    }

    fun streamPage(url: String): InputStream? {
        // Resolves the page name through the preferences before the zip lookup.
        return stream(pref.createPathPage(url))
    }
}
