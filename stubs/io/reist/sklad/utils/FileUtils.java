// Stand-in for the file helpers of the sklad library (io.reist.sklad.utils), which is not served by any public registry.
package io.reist.sklad.utils;

import java.io.File;

public final class FileUtils {
    private FileUtils() {
    }

    /** Deletes a file, or a directory with everything in it; true when nothing is left. */
    public static boolean deleteFile(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
        return file.delete() || !file.exists();
    }
}
