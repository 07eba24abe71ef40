/*
 * Function object that forwards a view click to the screen's onAttachClick.
 */
package com.seldezo.ui

import android.view.View

internal class PlusButtonClickRef(val receiver: HistoryDetailsScreen) : (View) -> Unit {
    override operator fun invoke(p0: View) = receiver.onAttachClick(p0)
}
