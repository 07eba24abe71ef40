/*
 * Function object that forwards a long click to onCameraLongClick and returns its Boolean result.
 */
package com.seldezo.ui

import android.view.View

internal class ImageButtonLongClickRef(val receiver: HistoryDetailsScreen) : (View) -> Boolean {
    override operator fun invoke(p0: View) = receiver.onCameraLongClick(p0)
}
