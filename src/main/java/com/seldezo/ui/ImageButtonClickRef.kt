/*
 * Function object that forwards a view click to the screen's onCameraClick.
 */
package com.seldezo.ui

import android.view.View

internal class ImageButtonClickRef(val receiver: HistoryDetailsScreen) : (View) -> Unit {
    override operator fun invoke(p0: View) = receiver.onCameraClick(p0)
}
