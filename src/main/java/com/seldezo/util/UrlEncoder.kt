package com.seldezo.util

import java.io.UnsupportedEncodingException
import java.net.URLDecoder
import java.net.URLEncoder

/**
 * Percent-encoding of query parameter values, in UTF-8.
 */
object UrlEncoder {
    private const val CHARSET = "UTF-8"

    /**
     * A null value encodes as an empty string.
     */
    @JvmStatic
    fun encode(value: String?): String {
        if (value == null) {
            return ""
        }
        return try {
            URLEncoder.encode(value, CHARSET)
        } catch (e: UnsupportedEncodingException) {
            value
        }
    }

    /**
     * Text that is not valid percent-encoding is returned as it is.
     */
    @JvmStatic
    fun decode(value: String): String {
        return try {
            URLDecoder.decode(value, CHARSET)
        } catch (e: IllegalArgumentException) {
            value
        } catch (e: UnsupportedEncodingException) {
            value
        }
    }
}
