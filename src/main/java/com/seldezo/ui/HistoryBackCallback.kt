/*
 * Alert dialog helper that detaches its dialog from the history details screen when hidden.
 */
package com.seldezo.ui

internal class HistoryBackCallback(val screen: HistoryDetailsScreen) : AlertDialogHelper(true, true, true) {
    override fun onHide() {
        screen.detachDialog(dialog)
    }
}
