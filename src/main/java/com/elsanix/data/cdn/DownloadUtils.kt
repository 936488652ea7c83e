/*
 * Builds CDN download URLs and zip file names from string resources plus a code, and resolves the
 * app's external downloads directory, creating it when it is absent.
 */
package com.elsanix.data.cdn

import android.content.Context
import android.os.Environment
import com.elsanix.R

object DownloadUtils {

    fun downloadUrl(context: Context, code: String): String {
        // The URL is the base resource followed by fileName's result, so code "ab" gives base,
        // then the file prefix, then "ab.zip".
        return context.resources.getString(R.string.cdn_path_base) + fileName(context, code)
    }

    fun fileName(context: Context, code: String): String {
        return (context.resources.getString(R.string.cdn_path_file) +
                code + ".zip")
    }

    fun downloadDir(context: Context): String {
        val path = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)
        // A null path throws at once, while a missing directory is created first, and that also
        // throws if mkdirs fails.
        if (path == null) throw IllegalStateException("Failed to get external storage files directory")
        else if (!path.exists()) {
            if (path.mkdirs()) return path.path
            else throw IllegalStateException("Unable to create directory: " + path.absolutePath)
        }
        return path.path
    }

}
