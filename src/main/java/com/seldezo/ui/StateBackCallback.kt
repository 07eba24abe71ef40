package com.seldezo.ui

internal class StateBackCallback(val screen: HistoryDetailsScreen) : ProgressDialogController() {
    /**
     * When hidden, its progress dialog is detached from the screen.
     */
    override fun onHide() {
        screen.detachDialog(dialog)
    }
}
