// Stand-in for the PRDownloader library (com.downloader), which is not served by any public registry: how far a download has come.
package com.downloader;

public class Progress {
    public final long currentBytes;
    /** The length the server announced, or -1 when it announced none. */
    public final long totalBytes;

    public Progress(long currentBytes, long totalBytes) {
        this.currentBytes = currentBytes;
        this.totalBytes = totalBytes;
    }
}
