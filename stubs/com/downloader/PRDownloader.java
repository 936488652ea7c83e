// Stand-in for the PRDownloader library (com.downloader), which is not served by any public registry: starts and cancels HTTP downloads (java.net.HttpURLConnection on a background thread, listeners on the main thread).
package com.downloader;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public final class PRDownloader {
    private static int lastId;
    private static final Map<Integer, DownloadRequest> running = new HashMap<>();
    private static PRDownloaderConfig config;

    private PRDownloader() {
    }

    /**
     * The context is ignored and the config is kept but never read, unlike the library.
     */
    public static void initialize(Context context, PRDownloaderConfig config) {
        PRDownloader.config = config;
    }

    public static DownloadRequestBuilder download(String url, String dirPath, String fileName) {
        return new DownloadRequestBuilder(url, dirPath, fileName);
    }

    /** Stops the download with this id and calls its OnCancelListener; ids of ended downloads are ignored. */
    public static void cancel(int downloadId) {
        DownloadRequest request;
        synchronized (running) {
            request = running.get(downloadId);
        }
        if (request != null) {
            request.cancel();
        }
    }

    static int register(DownloadRequest request) {
        synchronized (running) {
            int id = ++lastId;
            running.put(id, request);
            return id;
        }
    }

    static void unregister(int downloadId) {
        synchronized (running) {
            running.remove(downloadId);
        }
    }
}
