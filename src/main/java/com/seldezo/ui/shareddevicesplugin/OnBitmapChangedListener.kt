package com.seldezo.ui.shareddevicesplugin

import android.graphics.Bitmap

/**
 * Registered on StartShiftProfile through the onBitmapChanged binding adapter. newBitmap can be
 * null.
 */
interface OnBitmapChangedListener {
    /**
     * Is called when the bitmap of a StartShiftProfile view changed
     * @param newBitmap StartShiftProfile's bitmap
     */
    fun onBitmapChanged(newBitmap: Bitmap?, camera: Boolean)
}
