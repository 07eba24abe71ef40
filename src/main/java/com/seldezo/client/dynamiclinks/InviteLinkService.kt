/*
 * Contract for producing shareable links. Both methods report the result, which may be null,
 * through the given LinkCallback instead of returning it.
 */
package com.seldezo.client.dynamiclinks

import com.seldezo.contacts.profiles.Profile

/**
 * Creates shareable invite links.
 */
interface InviteLinkService {
    fun createChannelLink(channel: Profile?, callback: LinkCallback)
    fun createInviteLink(
        invitationCode: String?,
        type: LinkType,
        callback: LinkCallback,
        source: Profile?
    )
}
