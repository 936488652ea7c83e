/*
 * Enumerates four download states: loading, failed, success and waiting.
 */
package com.elsanix.data.cdn

enum class DownloadStatus {
    LOADING, FAILED, SUCCESS, WAITING
}
