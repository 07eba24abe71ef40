package com.seldezo.core

import kotlinx.coroutines.flow.Flow

/**
 * Store data that can be easily stored by a specific key, or stored in named files.
 * Allow get and set of data based on those same keys and filenames.
 */
interface PersistingStorage {

    /**
     * Other members exist alongside this check, so callers may need to test readiness first.
     */
    fun isReady(): Boolean

    // Key-value preference storage.
    //
    fun contains(key: String?): Boolean
    fun getString(key: String?): String?
    fun putString(key: String?, data: String?): Boolean
    /**
     * Takes a default for a missing key, whereas getString returns null instead.
     */
    fun getInt(key: String?, defaultValue: Int): Int
    fun putInt(key: String?, data: Int): Boolean

    fun remove(key: String?)
    fun clear(): Boolean

    /**
     * A flow of Boolean values from the key-value store, for observing changes.
     */
    fun getChangesFlow(): Flow<Boolean>

    // File storage.
    //
    fun exists2(name: String?): Boolean
    fun getFileSize(name: String?): Long

    fun readBytes(name: String?): ByteArray?
    fun readText(name: String?): String?

    fun writeBytes(name: String?, data: ByteArray?): Boolean
    /**
     * The chunks are written one after another into the one file.
     */
    fun writeChunks(name: String?, data: Array<ByteArray>?): Boolean

    // Delete a file and return true, or return false if no file could be deleted.
    fun delete2(name: String?): Boolean
    /**
     * nameBeginsWith is nullable; null when the files can't be listed.
     */
    fun listFiles(nameBeginsWith: String?): Array<String>?

    /**
     * Reports success as a Boolean, like the write methods.
     */
    fun rename(name: String?, newName: String?): Boolean
}
