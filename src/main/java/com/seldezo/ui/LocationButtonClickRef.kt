/*
 * Function object that forwards a view click to the screen's onLocationClick.
 */
package com.seldezo.ui

import android.view.View

internal class LocationButtonClickRef(val receiver: HistoryDetailsScreen) : (View) -> Unit {
    override operator fun invoke(p0: View) = receiver.onLocationClick(p0)
}
