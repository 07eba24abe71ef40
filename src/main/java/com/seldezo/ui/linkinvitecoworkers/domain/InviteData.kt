/*
 * Shareable invite text and the separate link used for a QR code.
 */
package com.seldezo.ui.linkinvitecoworkers.domain

data class InviteData(
    val inviteLink: String,
    val qrCodeLink: String
)
