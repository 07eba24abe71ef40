/*
 * Closed set of UI actions: skip-invite dialog, share sheet with data, or error dialog.
 */
package com.seldezo.ui.linkinvitecoworkers

sealed class LinkInviteAction {
    data object ShowContinueWithoutInvitingDialog : LinkInviteAction()
    data class ShowShareSheet(val data: String) : LinkInviteAction()
    data class ShowErrorDialog(val message: String) : LinkInviteAction()
}
