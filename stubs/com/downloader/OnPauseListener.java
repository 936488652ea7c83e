// Stand-in for the PRDownloader library (com.downloader), which is not served by any public registry: the listener called on the main thread when a download is paused.
package com.downloader;

public interface OnPauseListener {
    /**
     * Nothing in this stub pauses, so this is never called. The library calls it when a download
     * is paused.
     */
    void onPause();
}
