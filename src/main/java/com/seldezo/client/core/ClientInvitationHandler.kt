/*
 * Handles invitation outcomes by passing them on to the core client and to analytics. An accepted
 * contact only records an analytics event. A failed contact acceptance posts the channel user to
 * the client. Accepted channels are sent on as invitations, and the sender is added when known. A
 * single accepted channel starts a talk session in the Link section, but only if the contact
 * provider already knows that name.
 */
package com.seldezo.client.core

import com.seldezo.accounts.Accounts
import com.seldezo.analytics.AnalyticsEventWrapper
import com.seldezo.client.core.invitations.ChannelInfo
import com.seldezo.client.core.invitations.InvitationListener
import com.seldezo.core.AppSection
import com.seldezo.core.ServiceLocator
import com.seldezo.core.SignInManager

internal class ClientInvitationHandler(
    private val client: CoreClient,
    private val signInManager: SignInManager,
    private val accounts: Accounts
) : InvitationListener {

    override fun onContactAccepted(name: String, code: String) {
        // Counts as first time only while sign-in is still in progress and exactly one account
        // exists.
        val firstTime = signInManager.isSignInInProgress() && accounts.count == 1
        ServiceLocator.analytics.trackEvent(
            AnalyticsEventWrapper.newInvitationAccepted(firstTime))
    }

    override fun onContactAcceptFailed(name: String, code: String) {
        client.postSetChannelUser(name, code)
    }

    override fun onChannelsAccepted(channels: Array<ChannelInfo>, fromUser: String?, code: String?) {
        client.sendInvitations(channels, true, AnalyticsEventWrapper.EventSource.INVITATION)
        if (fromUser == null) {
            return
        }
        // The sender is a user: added as a contact (isChannel false), as onContactAcceptFailed adds one.
        client.addChannel(fromUser, false, code, true, true)
    }

    override fun onChannelAccepted(name: String) {
        // An unknown name ends here with no session started and nothing logged.
        val acc = client.contactsProvider.findContact(name) ?: return
        client.startTalkingAs(acc, null, null, AppSection.Link)
    }
}
