// Stand-in for the PRDownloader library (com.downloader), which is not served by any public registry: one download, fetched with java.net.HttpURLConnection on a background thread into dirPath/fileName.
package com.downloader;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Listeners are called on the main thread: start, progress, then complete or error. Once
 * {@link #cancel()} has run, only OnCancelListener is called and the file is removed; the
 * same happens to a download whose completion had not been delivered yet.
 */
public class DownloadRequest {
    private static final long PROGRESS_INTERVAL_NANOS = 100_000_000L;

    private final String url;
    private final String dirPath;
    private final String fileName;

    /**
     * The stub calls this listener only once, when the download starts, whereas the library also
     * calls it when a paused download is resumed.
     */
    private OnStartOrResumeListener onStartOrResumeListener;
    private OnPauseListener onPauseListener;
    private OnCancelListener onCancelListener;
    private OnProgressListener onProgressListener;
    private OnDownloadListener onDownloadListener;

    private int downloadId;
    private Handler mainHandler;
    // both are changed on the main thread only
    private volatile boolean cancelled;
    private boolean ended;

    DownloadRequest(String url, String dirPath, String fileName) {
        this.url = url;
        this.dirPath = dirPath;
        this.fileName = fileName;
    }

    public DownloadRequest setOnStartOrResumeListener(OnStartOrResumeListener listener) {
        onStartOrResumeListener = listener;
        return this;
    }

    /**
     * Stored but never called, because this stub has no pause; the library calls its
     * OnPauseListener after PRDownloader.pause.
     */
    public DownloadRequest setOnPauseListener(OnPauseListener listener) {
        onPauseListener = listener;
        return this;
    }

    public DownloadRequest setOnCancelListener(OnCancelListener listener) {
        onCancelListener = listener;
        return this;
    }

    public DownloadRequest setOnProgressListener(OnProgressListener listener) {
        onProgressListener = listener;
        return this;
    }

    /** Starts the download on a background thread and returns its id. */
    public int start(OnDownloadListener listener) {
        onDownloadListener = listener;
        mainHandler = new Handler(Looper.getMainLooper());
        downloadId = PRDownloader.register(this);
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                download();
            }
        }, "PRDownloader-" + downloadId);
        thread.setDaemon(true);
        thread.start();
        return downloadId;
    }

    void cancel() {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            cancelOnMainThread();
        } else {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    cancelOnMainThread();
                }
            });
        }
    }

    private void cancelOnMainThread() {
        if (cancelled || ended) {
            return;
        }
        cancelled = true;
        PRDownloader.unregister(downloadId);
        if (onCancelListener != null) {
            onCancelListener.onCancel();
        }
    }

    private void download() {
        final File file = new File(dirPath, fileName);
        deliver(new Runnable() {
            @Override
            public void run() {
                if (onStartOrResumeListener != null) {
                    onStartOrResumeListener.onStartOrResume();
                }
            }
        });
        boolean succeeded = false;
        HttpURLConnection connection = null;
        try {
            new File(dirPath).mkdirs();
            connection = (HttpURLConnection) new URL(url).openConnection();
            int code = connection.getResponseCode();
            if (code < 200 || code > 299) {
                throw new IOException("HTTP " + code + " for " + url);
            }
            long totalBytes = connection.getContentLengthLong();
            long currentBytes = 0;
            long lastProgress = System.nanoTime() - PROGRESS_INTERVAL_NANOS;
            // FileOutputStream truncates the file, so every start downloads again from the first
            // byte; the library can resume a partial download from where it stopped.
            try (InputStream in = connection.getInputStream();
                 OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int read;
                while (!cancelled && (read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                    currentBytes += read;
                    long now = System.nanoTime();
                    if (now - lastProgress >= PROGRESS_INTERVAL_NANOS) {
                        lastProgress = now;
                        deliverProgress(currentBytes, totalBytes);
                    }
                }
            }
            if (!cancelled) {
                deliverProgress(currentBytes, totalBytes);
                succeeded = true;
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }

        if (cancelled || !succeeded) {
            file.delete();
        }
        if (cancelled) {
            return;
        }
        if (succeeded) {
            deliverEnd(new Runnable() {
                @Override
                public void run() {
                    onDownloadListener.onDownloadComplete();
                }
            }, file);
        } else {
            deliverEnd(new Runnable() {
                @Override
                public void run() {
                    // This Error carries no cause, unlike the library's, which tells a server
                    // error from a connection error.
                    onDownloadListener.onError(new Error());
                }
            }, file);
        }
    }

    private void deliverProgress(long currentBytes, long totalBytes) {
        final Progress progress = new Progress(currentBytes, totalBytes);
        deliver(new Runnable() {
            @Override
            public void run() {
                if (onProgressListener != null) {
                    onProgressListener.onProgress(progress);
                }
            }
        });
    }

    /** Runs the callback on the main thread unless the download was cancelled by then. */
    private void deliver(final Runnable callback) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!cancelled) {
                    callback.run();
                }
            }
        });
    }

    private void deliverEnd(final Runnable callback, final File file) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (cancelled) {
                    // cancelled after the bytes were written, before the end was delivered
                    file.delete();
                    return;
                }
                ended = true;
                PRDownloader.unregister(downloadId);
                if (onDownloadListener != null) {
                    callback.run();
                }
            }
        });
    }
}
