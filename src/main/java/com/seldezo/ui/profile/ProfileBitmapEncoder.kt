/*
 * Converts an optional bitmap into encoded bytes for the large profile picture and for its
 * thumbnail.
 */
package com.seldezo.ui.profile

import android.graphics.Bitmap

interface ProfileBitmapEncoder {
    fun encodeLargePicture(bitmap: Bitmap?) : ByteArray?
    fun encodeThumbnail(bitmap: Bitmap?) : ByteArray?
}
