/*
 * Represents the current contact selection, with its subchannel, channel user and the AppSection
 * that made it, plus a link to the previous selection.
 */
package com.seldezo.contacts

import com.seldezo.core.AppSection

interface SelectedContact {
    /**
     * Returns a ContactChange saying whether the selection changed and which contact was selected
     * before.
     */
    fun selectContact(
        contact: Contact,
        subchannel: String?,
        channelUser: ChannelUser?,
        source: AppSection
    ): ContactChange
    val channelUser: ChannelUser?
    val contact: Contact?
    val name: String? get() = contact?.name
    val displayTitle: String
    val isEmpty: Boolean
    val isLocked: Boolean
    val kind: Int
    val previous: SelectedContact?
    val previousContact: Contact?
    val source: AppSection
    val subchannel: String?

    fun isSubchannel(value: String?): Boolean
    fun matches(contact: Contact?, subchannel: String?, channelUser: ChannelUser?): Boolean
    fun isSameAs(other: SelectedContact): Boolean

    /**
     * Pairs the changed flag with the prior contact, which may be null.
     */
    class ContactChange(
        val isChanged: Boolean,
        val previousContact: Contact?
    )
}
