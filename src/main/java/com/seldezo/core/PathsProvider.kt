package com.seldezo.core

/** A place to store away paths of interest within the application.
 * These paths might be in internal or external storage and given to the app or some other
 * library. The abstraction here is to simplify the process of getting and setting
 * file paths.
 */
interface PathsProvider {

    /**
     * getBasePath calls this with an empty subFile, so that input must be accepted.
     */
    fun getFilePath(subFile: String): String?

    fun getTempFilePath(subFile: String): String?

    /**
     * Like the file path getters, the directory lookup returns null when storage can't be had.
     */
    fun getDirPath(subDir: String): String?

    fun getBasePath(): String? = getFilePath("")

    fun setAppName(appName: String)
}
