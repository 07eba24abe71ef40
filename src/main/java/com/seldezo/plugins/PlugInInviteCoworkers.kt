/*
 * Invite actions for a plug-in; inviteContact returns nothing and reports its outcome only through
 * the onSuccess or onError callback.
 */
package com.seldezo.plugins

import com.seldezo.contacts.Contact

interface PlugInInviteCoworkers {

    fun showInviteDialog()
    fun inviteContact(contact: Contact?, source: String?, onSuccess: () -> Unit, onError: () -> Unit)
    fun showInviteFrom(analyticsSource: String)
    fun inviteUser(analyticsSource: String, username: String)
    fun shareLink(link: String?, analyticsSource: String)

}
