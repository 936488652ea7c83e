// Stand-in for the PRDownloader library (com.downloader), which is not served by any public registry: what onError is given when a download fails (a non-2xx answer or an I/O failure).
package com.downloader;

public class Error {
    /**
     * Unlike the library's Error, this one carries no server or connection flags.
     */
    Error() {
    }
}
