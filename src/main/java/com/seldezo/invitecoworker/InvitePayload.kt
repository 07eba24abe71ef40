/*
 * Mutable user fields that Inviter.invite accepts as its payload type bound.
 */
package com.seldezo.invitecoworker

interface InvitePayload {
    var username: String?

    var displayName: String?

    var email: String?
}
