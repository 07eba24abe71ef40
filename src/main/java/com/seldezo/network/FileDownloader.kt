/*
 * A suspending download of a URL into a path and filename, reporting Int progress.
 */
package com.seldezo.network

interface FileDownloader {
    suspend fun download(url: String, path: String, filename: String, onProgress: (Int) -> Unit): Boolean
}
