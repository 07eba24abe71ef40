/*
 * Keeps a map from contacts to tags taken from the notes of their ChannelSettingsProfile, and
 * publishes the sorted, distinct tags through the tags state flow. onContactListChanged rebuilds
 * the whole map from a contact list, and onContactSelected and dismissUpsell then edit single
 * entries. Each change is written and published under lock. The map exists only while the account
 * is a trial; otherwise clearTags drops it and sets tags back to null. tagsEnabled is read outside
 * the lock, so selection and dismiss calls do nothing before a trial list arrives or while the
 * list is restricted.
 */
package com.seldezo.contacts

import com.seldezo.client.profiles.ChannelSettingsProfile
import java.util.TreeSet
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow

class ContactTagCache @Inject constructor() : UpsellTagManager {
    private val lock = Any()
    /**
     * Null means there is no trial account, and tags then holds null; an empty map publishes an
     * empty set instead.
     */
    private var contactTags: MutableMap<Contact, String>? = null

    override fun clearTags() {
        synchronized(lock) {
            // When the map is already null, nothing is reset, tagsEnabled included.
            if (contactTags != null) {
                contactTags = null
                tagsEnabled = false
                tags.value = null
            }
        }
    }

    override fun onContactListChanged(contactList: ContactList) {
        // A missing or non-trial account clears everything and returns before tagsEnabled is
        // touched; only a trial account gets a fresh empty map.
        val newContactTags = contactList.account
            ?.takeIf { it.isTrial }
            ?.let { HashMap<Contact, String>() }
            ?: run {
                clearTags()
                return
            }

        // For a trial account whose list is restricted, tagsEnabled is false, the map stays empty
        // and an empty set is published rather than null.
        tagsEnabled = !contactList.isRestricted && contactList.account?.isTrial == true
        if (tagsEnabled) {
            contactList.forEachContact { collectTag(newContactTags, it) }
        }

        // The map is filled outside the lock and swapped in whole, so readers never see it half
        // built.
        synchronized(lock) {
            contactTags = newContactTags
            publishTags(newContactTags)
        }
    }

    override fun onContactSelected(contact: Contact) {
        if (!tagsEnabled) {
            return
        }

        // Only type 1 contacts carry tags, the same rule collectTag applies.
        if (contact.type != 1) {
            return
        }

        synchronized(lock) {
            val existing = contactTags ?: return
            // Publishes only when the contact actually had a tag.
            val removed = existing.remove(contact)
            if (removed != null) {
                publishTags(existing)
            }
        }
    }

    override fun dismissUpsell(contact: Contact) {
        if (!tagsEnabled) {
            return
        }

        if (contact.type != 1) {
            return
        }

        // Null, from a non-ChannelSettingsProfile profile or absent notes, leads to the entry
        // being removed below.
        val newTag = (contact.profile as? ChannelSettingsProfile)
            ?.notes

        synchronized(lock) {
            val existing = contactTags ?: return
            // Example: stored tag "a" and notes now "b" replaces it and republishes; equal values
            // publish nothing.
            if (existing[contact] != newTag) {
                if (newTag != null) {
                    existing[contact] = newTag
                } else {
                    existing.remove(contact)
                }
                publishTags(existing)
            }
        }
    }

    // Records the contact's tag in the map, if the contact has one.
    private fun collectTag(
        newContactTags: HashMap<Contact, String>,
        contact: Contact,
    ) {
        if (contact.type != 1) {
            return
        }

        (contact.profile as? ChannelSettingsProfile)
            ?.notes
            ?.let { newContactTags[contact] = it }
    }

    // Publishes the distinct tags, sorted.
    private fun publishTags(newContactTags: Map<Contact, String>) {
        // Contacts tagged "x", "x" and "y" yield {"x", "y"}; the TreeSet orders them naturally.
        val uniqueTags = newContactTags.map { it.value }
            .toSet()

        tags.value = TreeSet(uniqueTags)
    }

    override val tags = MutableStateFlow<Set<String>?>(null)

    private var tagsEnabled = false
}
