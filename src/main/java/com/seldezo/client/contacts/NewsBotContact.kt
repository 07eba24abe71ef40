package com.seldezo.client.contacts

import com.seldezo.client.profiles.BaseProfile
import com.seldezo.contacts.ContactAction
import com.seldezo.messages.MessageMenuAction

/**
 * Contact representing a news bot.
 */
class NewsBotContact : UserContact(CONTACT_ID) {
    /** The list of contact types. */
    private val contactTypes = buildContactTypes()

    /** The bot username. */
    private val botUsername = "news_bot"

    companion object {
        const val CONTACT_ID = "f##"
    }

    /**
     * The list is built once at construction, and setMessageTypes ignores its argument, so it
     * never changes.
     */
    override fun getMessageTypes() = contactTypes

    override fun getTypeName(): String {
        return botUsername
    }

    override fun createProfile(): BaseProfile = NewsBotProfile(this)

    override fun getMenuActions(): List<MessageMenuAction> {
        return listOf(MessageMenuAction.DELETE, MessageMenuAction.MEDIA_CONTROL)
    }

    fun isAlwaysVisible() = true

    /**
     * Returns this same instance rather than a copy.
     */
    override fun clone() = this

    override fun setMessageTypes(value: List<ContactAction>?) {}

    override fun isVisible() = false

    fun canBeDeleted(): Boolean {
        return true
    }

    /**
     * Builds the list of supported [ContactAction]s.
     */
    private fun buildContactTypes(): List<ContactAction> {
        // Every ContactAction except DIRECT_NON_VOICE_MESSAGE, so any new enum entry is included
        // without a change here.
        val types = ContactAction.entries
        val list = types.toMutableList()
        list.remove(ContactAction.DIRECT_NON_VOICE_MESSAGE)
        return list
    }
}
