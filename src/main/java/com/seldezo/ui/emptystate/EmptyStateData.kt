/*
 * Mutable description of an empty-state screen: image, invite data, QR and layout flags, texts,
 * and per-button enabled state and EmptyStateAction. Every field has a default, and copy lets
 * callers replace single fields such as inviteData.
 */
package com.seldezo.ui.emptystate

import com.seldezo.ui.linkinvitecoworkers.domain.InviteData

data class EmptyStateData(
    var imageResId: Int? = null,
    var inviteData: InviteData? = null,
    var showQrCode: Boolean = false,
    var richEmptyState: Boolean = false,
    var centerContent: Boolean = false,
    var title: String? = null,
    var body: String? = null,
    var primaryButtonText: String? = null,
    var primaryButtonEnabled: Boolean = true,
    var secondaryButtonText: String? = null,
    var secondaryButtonEnabled: Boolean = true,
    var primaryAction: EmptyStateAction? = null,
    var secondaryAction: EmptyStateAction? = null ) {

    enum class EmptyStateAction {
        ADD_USER, START_CONVERSATION, SHARE_INVITE_LINK, ADD_EMAIL_SMS
    }
}
