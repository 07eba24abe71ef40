/*
 * Turns a bitmap into JPEG bytes for upload: the large picture is scaled with 640 and compressed
 * with 1024 * 150 as the size argument, the thumbnail with 160 and 1024 * 20.
 */
package com.seldezo.ui.profile

import android.graphics.Bitmap
import com.seldezo.platform.ImageUtils

class ProfileBitmapEncoderImpl : ProfileBitmapEncoder {

    override fun encodeLargePicture(bitmap: Bitmap?) :ByteArray? {
        val compressed: Bitmap = ImageUtils.scaleBitmap(bitmap, 640, true) ?: return null
        val data = ImageUtils.compressToJpeg(compressed, 1024 * 150)
        // Recycles only a new scaled copy; when scaleBitmap hands back the input, the caller's
        // bitmap stays usable.
        if (compressed != bitmap) {
            compressed.recycle()
        }
        return data
    }

    override fun encodeThumbnail(bitmap: Bitmap?) :ByteArray? {
        val compressed: Bitmap = ImageUtils.scaleBitmap(bitmap, 160, true) ?: return null
        val data = ImageUtils.compressToJpeg(compressed, 1024 * 20)
        if (compressed != bitmap) {
            compressed.recycle()
        }
        return data
    }

}
