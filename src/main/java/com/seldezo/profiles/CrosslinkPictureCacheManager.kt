/*
 * Extends PictureCacheManager with picture operations keyed by username and network URL.
 */
package com.seldezo.profiles

interface CrosslinkPictureCacheManager : PictureCacheManager {
    fun isCached(username: String, networkUrl: String): Boolean
    fun storePicture(username: String, networkUrl: String)
    fun refreshPicture(username: String, networkUrl: String)
}
