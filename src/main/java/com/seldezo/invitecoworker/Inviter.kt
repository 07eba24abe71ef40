/*
 * Declares the invite operations, which report the InviteResponse through a callback;
 * inviteByUsername does nothing by default.
 */
package com.seldezo.invitecoworker

interface Inviter {
    fun <T : InvitePayload> invite(
        payload: T,
        resendUsername: String? = null,
        callback: (InviteResponse) -> Unit
    )

    fun inviteByUsername(
        username: String,
        callback: (InviteResponse) -> Unit
    ) {
    }
}
