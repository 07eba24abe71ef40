/*
 * Downloads, verifies and hands to the system installer an update APK kept in the app cache.
 * download streams an HTTPS file into a temporary .download file, checks its size and SHA-256
 * against the caller's checksum, then renames it to pulse-<versionCode>.apk. status rehashes that
 * file on every call to decide whether it counts as downloaded, and install requires that plus the
 * install-sources permission. No state is held in memory; the cached file is the only thing shared
 * between calls.
 */
package com.selvolio.pulseforegroundservice

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import androidx.core.content.FileProvider
import java.io.File
import java.io.FileOutputStream
import java.net.HttpURLConnection
import java.net.URL
import java.security.MessageDigest

internal object PulseAppUpdater {
    private const val UPDATE_DIRECTORY = "pulse-updates"
    /**
     * 500 MiB, i.e. 524,288,000 bytes, applied both to the declared Content-Length and to the
     * bytes actually read.
     */
    private const val MAX_UPDATE_BYTES = 500L * 1024L * 1024L

    /**
     * Reports from disk alone, so a stale or corrupted file reads as not downloaded; a malformed
     * checksum throws before the file is touched.
     */
    fun status(context: Context, versionCode: Int, expectedSha256: String): Map<String, Any> {
        val checksum = requireValidSha256(expectedSha256)
        val file = updateFile(context, versionCode)
        val downloaded = file.isFile && file.length() > 0 && sha256(file) == checksum
        return mapOf(
            "available" to true,
            "downloaded" to downloaded,
            "fileSize" to if (downloaded) file.length() else 0L,
            "canRequestPackageInstalls" to canRequestPackageInstalls(context),
            "permissionRequired" to !canRequestPackageInstalls(context),
        )
    }

    fun download(
        context: Context,
        downloadUrl: String,
        expectedSha256: String,
        versionCode: Int,
    ): Map<String, Any> {
        // A bad versionCode, checksum or non-HTTPS URL fails before any directory or network work.
        require(versionCode > 0) { "versionCode must be positive." }
        val checksum = requireValidSha256(expectedSha256)
        val url = URL(downloadUrl)
        require(url.protocol.equals("https", ignoreCase = true)) {
            "Pulse updates must use HTTPS."
        }

        val directory = File(context.cacheDir, UPDATE_DIRECTORY)
        if (!directory.exists() && !directory.mkdirs()) {
            throw IllegalArgumentException("Could not prepare the Pulse update directory.")
        }

        val finalFile = updateFile(context, versionCode)
        // An already verified APK for this versionCode returns at once without a network request.
        if (finalFile.isFile && finalFile.length() > 0 && sha256(finalFile) == checksum) {
            return status(context, versionCode, checksum)
        }

        val workingFile = File(directory, "pulse-$versionCode.download")
        // Clears any partial file left by an interrupted attempt.
        workingFile.delete()

        // Timeouts are in milliseconds. Redirects are followed, which is why the final URL is
        // checked again after connecting.
        val connection = (url.openConnection() as HttpURLConnection).apply {
            connectTimeout = 20_000
            readTimeout = 60_000
            instanceFollowRedirects = true
            requestMethod = "GET"
            setRequestProperty("Accept", "application/vnd.android.package-archive")
        }

        try {
            connection.connect()
            if (connection.responseCode !in 200..299) {
                throw IllegalArgumentException(
                    "Pulse update download failed with HTTP ${connection.responseCode}.",
                )
            }
            // connection.url reflects the URL after redirects, so the HTTPS rule also covers where
            // the bytes actually come from.
            require(connection.url.protocol.equals("https", ignoreCase = true)) {
                "Pulse update redirects must remain on HTTPS."
            }
            val expectedLength = connection.contentLengthLong
            // contentLengthLong is -1 when no length is sent, so only a positive value is checked;
            // the read loop enforces the cap in every case.
            if (expectedLength > 0) {
                require(expectedLength <= MAX_UPDATE_BYTES) {
                    "The Pulse update is larger than the allowed download size."
                }
            }

            connection.inputStream.use { input ->
                FileOutputStream(workingFile).use { output ->
                    val buffer = ByteArray(64 * 1024)
                    var total = 0L
                    while (true) {
                        val read = input.read(buffer)
                        if (read < 0) break
                        total += read
                        // The check precedes the write, so a chunk that pushes the total past
                        // 524,288,000 bytes is never written.
                        require(total <= MAX_UPDATE_BYTES) {
                            "The Pulse update exceeded the allowed download size."
                        }
                        output.write(buffer, 0, read)
                    }
                }
            }

            // A zero-byte body gets through the loop, so emptiness is rejected before hashing.
            require(workingFile.length() > 0) { "The downloaded Pulse update was empty." }
            val actualChecksum = sha256(workingFile)
            require(actualChecksum == checksum) {
                "The Pulse update checksum did not match the signed release manifest."
            }

            // If the rename still fails, the call throws and status reports the update as not
            // downloaded.
            finalFile.delete()
            require(workingFile.renameTo(finalFile)) {
                "Could not finalize the Pulse update."
            }
            return status(context, versionCode, checksum)
        } finally {
            connection.disconnect()
            workingFile.delete()
        }
    }

    /**
     * Before Android O it returns true without opening anything; NEW_TASK lets a non-Activity
     * context start the screen.
     */
    fun openInstallPermissionSettings(context: Context): Boolean {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return true
        val intent = Intent(
            Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES,
            Uri.parse("package:${context.packageName}"),
        ).apply {
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        context.startActivity(intent)
        return true
    }

    fun install(
        context: Context,
        expectedSha256: String,
        versionCode: Int,
    ): Map<String, Any> {
        // Rehashing here means a file altered after download never reaches the installer.
        val currentStatus = status(context, versionCode, expectedSha256)
        require(currentStatus["downloaded"] == true) {
            "The verified Pulse update has not been downloaded."
        }
        // Missing permission is reported, not thrown, so the caller can open the settings screen
        // and retry.
        if (!canRequestPackageInstalls(context)) {
            return currentStatus + mapOf("installPromptOpened" to false)
        }

        val file = updateFile(context, versionCode)
        // getUriForFile throws unless a FileProvider with this authority covers the update
        // directory.
        val uri = FileProvider.getUriForFile(
            context,
            "${context.packageName}.pulseupdates",
            file,
        )
        val intent = Intent(Intent.ACTION_VIEW).apply {
            setDataAndType(uri, "application/vnd.android.package-archive")
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            putExtra(Intent.EXTRA_NOT_UNKNOWN_SOURCE, true)
        }
        context.startActivity(intent)
        return currentStatus + mapOf("installPromptOpened" to true)
    }

    /**
     * Example: versionCode 42 maps to cacheDir/pulse-updates/pulse-42.apk, next to the working
     * file pulse-42.download.
     */
    private fun updateFile(context: Context, versionCode: Int): File {
        return File(File(context.cacheDir, UPDATE_DIRECTORY), "pulse-$versionCode.apk")
    }

    private fun canRequestPackageInstalls(context: Context): Boolean {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.O ||
            context.packageManager.canRequestPackageInstalls()
    }

    /**
     * Streams in 64 KiB chunks and yields 64 lowercase hex characters, the same form
     * requireValidSha256 returns, so plain string equality works.
     */
    private fun sha256(file: File): String {
        val digest = MessageDigest.getInstance("SHA-256")
        file.inputStream().use { input ->
            val buffer = ByteArray(64 * 1024)
            while (true) {
                val read = input.read(buffer)
                if (read < 0) break
                digest.update(buffer, 0, read)
            }
        }
        return digest.digest().joinToString("") { "%02x".format(it) }
    }

    /**
     * Example: " ABCD…" with 64 hex digits becomes "abcd…" and passes; 63 digits, a non-hex
     * character or an empty string throw IllegalArgumentException.
     */
    private fun requireValidSha256(value: String): String {
        val normalized = value.trim().lowercase()
        require(Regex("^[a-f0-9]{64}$").matches(normalized)) {
            "A verified SHA-256 checksum is required."
        }
        return normalized
    }
}
