/*
 * Downloads a URL into path/filename through a temporary "tmp-" file, which replaces the target
 * only when the response succeeds. A synchronous HttpClient.get runs inside
 * suspendCancellableCoroutine. Its listener appends each chunk to the temp file and reports
 * percent progress, and cancelling the coroutine triggers the TriggerQueue passed to that call.
 * The coroutine resumes with false if the temp file cannot be opened or the request fails.
 */
package com.seldezo.network

import com.seldezo.platform.SafeFile
import com.seldezo.util.FileDirectory
import com.seldezo.util.TriggerQueue
import javax.inject.Inject
import javax.inject.Provider
import kotlin.math.min
import kotlinx.coroutines.suspendCancellableCoroutine

class HttpFileDownloader @Inject constructor(
    private val httpClientFactory: Provider<HttpClient>
) : FileDownloader {
    override suspend fun download(
        url: String,
        path: String,
        filename: String,
        onProgress: (percent: Int) -> Unit
    ): Boolean = suspendCancellableCoroutine { continuation ->
        val tempName = "tmp-$filename"
        SafeFile.makeDirs(path)
        val dir = FileDirectory().apply {
            setPath(path)
            create()
            deleteFile(tempName)
        }
        SafeFile.deleteFile(tempName)

        val tempFile = SafeFile("$path/$tempName", 1)
        // If the temp file did not open, the coroutine resumes with false before any request is
        // made.
        if (!tempFile.isOpen) {
            continuation.resume(false, null)
            return@suspendCancellableCoroutine
        }

        val httpClient = httpClientFactory.get().apply { setDiscardBody(true) }
        val handler = TriggerQueue()
        val progressRep = 0

        val clientListener = object : NoOpHttpClientListener() {
            private var progress = 0
            override fun onData(data: ByteArray) {
                progress += data.size
                val length: Long = httpClient.contentLength
                // Progress is skipped when the content length is not positive. Otherwise it is
                // bytes received so far divided by the length, capped at 100; for example, 512 of
                // 2048 bytes gives 25.
                if (length > 0L) {
                    val newRep = ((progress * 100L) / length).toInt()
                    if (newRep != progressRep) onProgress(min(100, newRep))
                }
                tempFile.write(data)
            }
        }

        continuation.invokeOnCancellation {
            handler.trigger()
        }
        httpClient.setListener(clientListener)
        val response: HttpClient.HttpResult = httpClient.get(url, null, true, false, handler)
        httpClient.setListener(null)
        tempFile.close()
        // On success any existing target is deleted before the rename; on failure the partial temp
        // file is removed.
        if (response.success) {
            dir.deleteFile(filename)
            dir.renameFile(tempName, filename)
        } else {
            dir.deleteFile(tempName)
        }
        continuation.resume(response.success, null)
    }
}
