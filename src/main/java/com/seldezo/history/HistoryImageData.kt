/*
 * Holds image bytes with an optional id, a size flag and a path.
 */
package com.seldezo.history

data class HistoryImageData(
    val id: String?,
    val data: ByteArray,
    val large: Boolean,
    val path: String)
