/*
 * Function object that forwards a view click to the screen's onAlertClick.
 */
package com.seldezo.ui

import android.view.View

internal class AlertButtonClickRef(val receiver: HistoryDetailsScreen) : (View) -> Unit {
    override operator fun invoke(p0: View) = receiver.onAlertClick(p0)
}
