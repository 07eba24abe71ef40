/*
 * Extends Event with a list of Profile objects, read through getProfiles.
 */
package com.seldezo.events

import com.seldezo.contacts.profiles.Profile

interface ProfilesReceivedEvent : Event {
    fun getProfiles(): List<Profile>
}
