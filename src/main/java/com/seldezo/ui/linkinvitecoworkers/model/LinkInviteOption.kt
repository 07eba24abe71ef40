package com.seldezo.ui.linkinvitecoworkers.model

import com.seldezo.ui.ActionListItem

/**
 * All options for the "Link Invite" bottom sheet.
 */
sealed class LinkInviteOption private constructor(
    id: Int,
    textKey: String = "",
    image: String
): ActionListItem(
    id = id,
    textKey = textKey,
    image = image
) {
    /**
     * Option to share the invite link.
     */
    data object ShareLink : LinkInviteOption(
        id = 1,
        textKey = "invite_coworkers_link_sheet_link_text",
        image = "ic_share"
    ) {
        const val version: Int = 0
    }

    /**
     * Option to send the invite by SMS or e-mail.
     */
    data object SmsEmail : LinkInviteOption(
        id = 2,
        textKey = "invite_coworkers_link_sheet_sms_email_text",
        image = "ic_email"
    ) {
        const val version: Int = 0
    }

    /**
     * The private constructor limits options to the nested objects, so every LinkInviteOption is
     * ShareLink (id 1) or SmsEmail (id 2), and a when over them needs no else branch.
     */
    companion object {
        const val version: Int = 0
    }
}
