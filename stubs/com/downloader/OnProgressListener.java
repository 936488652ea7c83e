// Stand-in for the PRDownloader library (com.downloader), which is not served by any public registry: the listener called on the main thread as a download's bytes arrive.
package com.downloader;

public interface OnProgressListener {
    void onProgress(Progress progress);
}
