/*
 * Maps fixed folder names to paths from ServiceLocator.pathsProvider, read on each call with
 * nothing cached here. Pictures, profiles, logs and thumbnails are requested as directory paths,
 * and history as a non-directory path. Two helpers pick the provider call from the asDir flag and
 * differ only in the non-directory branch.
 */
package com.seldezo.util

import com.seldezo.core.ServiceLocator

/**
 * Paths of the application's folders, resolved through the paths provider.
 */
object AppFolders {

    private const val thumbnailsFolder = "thumbnails"
    private const val picturesFolder = "pictures"
    private const val profilesFolder = "profiles"
    private const val historyFolder = "history"
    private const val logsFolder = "logs"

    @JvmStatic
    fun getPicturesFolder() =
        getFolderPath(picturesFolder, true)

    @JvmStatic
    fun getProfilesFolder() =
        getFolderPath(profilesFolder, true)

    @JvmStatic
    fun getLogsFolder() =
        getFolderPath(logsFolder, true)

    @JvmStatic
    fun getThumbnailsFolder() =
        getFolderPath(thumbnailsFolder, true)

    /**
     * With asDir false this asks the provider for a file path, whereas resolveFolderPath asks for
     * a temp file path.
     */
    fun getFolderPath(folder: String, asDir: Boolean) =
        if (asDir)
            ServiceLocator.pathsProvider.getDirPath(folder)
        else
            ServiceLocator.pathsProvider.getFilePath(folder)

    @JvmStatic
    fun getHistoryFolder() =
        getFolderPath(historyFolder, false)

    private fun resolveFolderPath(folder: String, asDir: Boolean) =
        if (asDir)
            ServiceLocator.pathsProvider.getDirPath(folder)
        else
            ServiceLocator.pathsProvider.getTempFilePath(folder)

    @JvmStatic
    fun getHistoryFolderAlt() =
        resolveFolderPath(historyFolder, false)
}
