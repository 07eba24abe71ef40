package com.seldezo.ui

internal class StateBackCallback(val screen: HistoryDetailsScreen) : ProgressDialogController() {
    /**
     * When hidden, hands its progress dialog to the screen's open-details handler.
     */
    override fun onHide() {
        screen.onDetailsOpenChanged(progressDialog)
    }
}
