/*
 * Stores bitmaps, nulls included, under a string key built from the render parameters; every read,
 * write and clear locks the backing map.
 */
package com.seldezo.core.images

import android.graphics.Bitmap

internal class BitmapCache {
    private val bitmaps = HashMap<String, Bitmap?>()

    fun putBitmap(resourceId: Int, color: Int, blurColor: Int, blurSize: Float, size: Int, bitmap: Bitmap?) {
        synchronized(bitmaps) {
            bitmaps[buildKey(resourceId, color, blurColor, blurSize, size)] = bitmap
        }
    }

    fun getBitmap(resourceId: Int, color: Int, blurColor: Int, blurSize: Float, size: Int): Bitmap? {
        return synchronized(bitmaps) {
            bitmaps[buildKey(resourceId, color, blurColor, blurSize, size)]
        }
    }

    /**
     * Example: 12, -1, 0, 2.46f, 48 gives "12--1-0-2.5-48", so blur sizes that round to the same
     * tenth share one entry.
     */
    private fun buildKey(resourceId: Int, color: Int, blurColor: Int, blurSize: Float, size: Int): String {
        return "$resourceId-$color-$blurColor-${"%.1f".format(blurSize)}-$size"
    }

    fun clear() {
        synchronized(bitmaps) {
            bitmaps.clear()
        }
    }
}
