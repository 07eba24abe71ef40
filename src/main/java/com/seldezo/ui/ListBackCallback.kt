package com.seldezo.ui

internal class ListBackCallback(val screen: HistoryDetailsScreen) : AlertDialogHelper(true, true, true) {
    /**
     * When hidden, its alert dialog is detached from the screen.
     */
    override fun onHide() {
        screen.detachDialog(dialog)
    }
}
