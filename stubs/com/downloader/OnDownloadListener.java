// Stand-in for the PRDownloader library (com.downloader), which is not served by any public registry: the listener called on the main thread when a download ends.
package com.downloader;

public interface OnDownloadListener {
    void onDownloadComplete();

    void onError(Error error);
}
