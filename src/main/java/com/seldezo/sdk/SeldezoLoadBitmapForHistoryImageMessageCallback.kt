/*
 * Turns history image events into one bitmap callback: received bytes are decoded into a Bitmap,
 * and a state change reports null.
 */
package com.seldezo.sdk

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.seldezo.core.images.ReferencedImage
import com.seldezo.history.HistoryImageEvents

class SeldezoLoadBitmapForHistoryImageMessageCallback(
    private val callback: (Bitmap?) -> Unit
) : HistoryImageEvents {
    /**
     * Every image is requested, whether large or not.
     */
    override fun shouldLoadImage(id: String, large: Boolean): Boolean =
        true

    override fun onImageReady(id: String, image: ReferencedImage, large: Boolean) {
    }

    /**
     * Any state change is passed on as a null bitmap.
     */
    override fun onImageStateChanged(id: String, large: Boolean) {
        callback(null)
    }

    override fun onImageDataReceived(
        id: String,
        data: ByteArray?,
        large: Boolean,
        path: String?
    ) {
        // Null data is skipped; decodeByteArray itself returns null for bytes it cannot decode.
        if (data != null) {
            callback(BitmapFactory.decodeByteArray(data, 0, data.size))
        }
    }
}
