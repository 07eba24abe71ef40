/*
 * Immutable screen state for inviting coworkers. It holds every label the screen and its
 * continue-without-inviting dialog show, plus optional invite data. The defaults leave the data
 * absent, the QR code hidden and the invite button enabled, so copy() only needs the fields that
 * differ.
 */
package com.seldezo.ui.linkinvitecoworkers.model

import com.seldezo.ui.linkinvitecoworkers.domain.InviteData

/**
 * Full UI state for the Invite Coworkers screen.
 */
data class LinkInviteCoworkersViewState(
    val title: String,
    val subtitle: String,
    val inviteData: InviteData? = null,
    val showQrCode: Boolean = false,
    val inviteButtonText: String,
    val inviteButtonEnabled: Boolean = true,
    val nextButtonText: String,
    val continueWithoutInvitingDialogTitleText: String,
    val continueWithoutInvitingDialogBodyText: String,
    val continueWithoutInvitingDialogCancelText: String,
    val continueWithoutInvitingDialogContinueText: String,
    ) {
    companion object {
        const val version: Int = 0
    }
}
