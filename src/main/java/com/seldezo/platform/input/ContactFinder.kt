package com.seldezo.platform.input

import com.seldezo.client.core.PttButtonBase
import com.seldezo.contacts.ChannelUser
import com.seldezo.contacts.Contact

/**
 * Finds the contact that a button event talks to.
 */
interface ContactFinder {
    /**
     * priority is the button's accessory key index (0 to 2) that its contact mappings are keyed
     * by; a negative priority has no mapping. With qmsOnly only a mapped contact counts.
     */
    fun findContactResult(button: PttButtonBase, qmsOnly: Boolean, priority: Int): ContactResult

    class Target(
        val contact: Contact,
        val subchannel: String?,
        val channelUser: ChannelUser?,
    )

    /**
     * Either a target or the reason none was found.
     */
    class ContactResult private constructor(
        private val target: Target?,
        val error: String?,
    ) {
        val isError: Boolean get() = target == null

        val contact: Target get() = target ?: throw IllegalStateException(error)

        companion object {
            fun found(target: Target) = ContactResult(target, null)
            fun error(reason: String) = ContactResult(null, reason)
        }
    }
}
