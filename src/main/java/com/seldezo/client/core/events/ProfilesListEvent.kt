/*
 * Wraps a profile list and returns that same list reference from getProfiles, with no copy made.
 */
package com.seldezo.client.core.events

import com.seldezo.contacts.profiles.Profile
import com.seldezo.events.ProfilesReceivedEvent

internal class ProfilesListEvent(private val profiles: List<Profile>) : BaseEvent(67), ProfilesReceivedEvent {
    override fun getProfiles(): List<Profile> {
        return profiles
    }
}
