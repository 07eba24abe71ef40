/*
 * Declares a store of imported sound files: callers import by Uri, delete by path, read the list
 * as Info entries and subscribe to change notices.
 */
package com.seldezo.ui.settings.notifications

import android.net.Uri

interface CustomSoundFiles {
    data class Info(
        val name: String,
        val error: FileError? = null,
        val filePath: String
    )

    enum class FileError {
        TOO_LARGE, INVALID
    }

    fun refresh()
    fun getFiles(): List<Info>
    fun importFile(file: Uri, forSoundName: String)
    fun deleteFile(path: String)
    fun addFilesChangedListener(filesChanged: FilesChangedListener)
    fun removeFilesChangedListener(filesChanged: FilesChangedListener)

    fun interface FilesChangedListener {
        fun onFilesChanged()
    }

    fun getSoundName(): String
    fun clear()

    companion object {
        // 1024 * 1024 = 1,048,576 bytes, held as a Long.
        const val MAX_FILE_BYTES = 1024L * 1024L
    }
}
