/*
 * Flattens a bitmap onto a solid background color, returning a new bitmap when that works and the
 * input otherwise.
 */
package com.seldezo.ui

import android.graphics.Bitmap
import android.graphics.Canvas

object BitmapUtils {
    // Returns a copy of the bitmap drawn over the background color, or the original bitmap when no copy can be made
    @JvmStatic
    fun withBackground(bitmap: Bitmap?, backgroundColor: Int): Bitmap? {
        return when {
            bitmap == null -> {
                null
            }

            // A color of 0 is fully transparent, so the input is returned unchanged.
            backgroundColor == 0 -> {
                bitmap
            }

            else -> {
                val config = bitmap.config
                // A null config falls back to the input bitmap, just as a failed allocation below
                // does.
                config?.let {
                    try {
                        Bitmap
                            .createBitmap(
                                bitmap.width,
                                bitmap.height,
                                config
                            )
                    } catch (t: Throwable) {
                        null
                    }?.let { result ->
                        result.eraseColor(backgroundColor)
                        // The background is erased into every pixel first, so transparent source
                        // pixels show it. Detaching the canvas afterwards leaves it holding no
                        // reference to the result.
                        Canvas(result).apply {
                            drawBitmap(bitmap, 0F, 0F, null)
                            setBitmap(null)
                        }
                        result
                    } ?: bitmap
                } ?: bitmap
            }
        }
    }
}
