/*
 * Builds absolute paths for app files: getDirPath under internal storage, getTempFilePath and
 * getFilePath on external storage through resolveExternalPath. Only getFilePath on Android O or
 * later uses the app-specific external directory. The other cases use the shared storage root plus
 * the folder set by setAppName, so setAppName must be called first.
 */
package com.seldezo.core

import android.content.Context
import android.os.Build
import android.os.Environment
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.File
import javax.inject.Inject

class AndroidPathsProvider @Inject constructor(
    @ApplicationContext private val context: Context
) : PathsProvider {
    private var appName = ""

    /**
     * Any failure yields null instead of an exception.
     */
    override fun getDirPath(subDir: String): String? =
        try {
            File(context.filesDir, subDir).absolutePath
        } catch (ignore: Throwable) {
            null
        }

    override fun setAppName(appName: String) {
        this.appName = appName
    }

    override fun getTempFilePath(subFile: String): String? =
        resolveExternalPath(supportScopedStorage = false, subFile)

    override fun getFilePath(subFile: String): String? =
        resolveExternalPath(supportScopedStorage = true, subFile)

    private fun resolveExternalPath(supportScopedStorage: Boolean, subFile: String): String? {
        val file = try {
            val useScopedStorage = supportScopedStorage && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
            var file = ((if (useScopedStorage) context.getExternalFilesDir(null) else Environment.getExternalStorageDirectory())
                ?: return null)

            if (!useScopedStorage) {
                file = File(file, appName)
            }

            if (subFile.isNotEmpty()) {
                file = File(file, subFile)
            }

            file
        } catch (ignore: Throwable) {
            return null
        }

        var path = file.absolutePath
        // A trailing slash is added only when the path already exists as a directory; files and
        // missing paths are returned as is.
        if (file.isDirectory && !path.endsWith('/')) {
            path += '/'
        }

        return path
    }
}
