package com.seldezo.client.core.invitations

/** A listener for accepting channel and user invitations.  */
interface InvitationListener {
    /**
     * Raised with the last pending channel name when channel lists are not accepted.
     *
     * @param name The name of the channel.
     */
    fun onChannelAccepted(name: String)

    /**
     * Raised when an invitation to a contact is accepted.
     *
     * @param name The name of the inviting user, empty if unknown.
     * @param code The invitation code.
     */
    fun onContactAccepted(name: String, code: String)

    /**
     * Raised when an invitation to a list of channels is accepted.
     *
     * @param channels The channels to join.
     * @param fromUser The name of the user who invited us to the channels.
     * @param code The original invitation code.
     */
    fun onChannelsAccepted(channels: Array<ChannelInfo>, fromUser: String?, code: String?)

    /**
     * Raised when an accepted contact invitation yields no channels to pass on.
     *
     * @param name The name of the contact.
     * @param code The invitation code.
     */
    fun onContactAcceptFailed(name: String, code: String)
}
