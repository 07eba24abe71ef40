package com.seldezo.util

import android.util.Base64

/**
 * Base64 text without line breaks, as it is stored in settings and caches.
 */
object Base64Codec {
    @JvmStatic
    fun encode(data: ByteArray): String = Base64.encodeToString(data, Base64.NO_WRAP)

    @JvmStatic
    fun encodeBytes(data: ByteArray): String = encode(data)

    /**
     * Throws IllegalArgumentException for text that is not Base64.
     */
    @JvmStatic
    fun decode(text: String): ByteArray = Base64.decode(text, Base64.DEFAULT)
}
