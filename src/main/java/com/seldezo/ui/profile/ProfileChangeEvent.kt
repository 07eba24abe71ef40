/*
 * Event carrying a contact's profile before and after a change; @JvmOverloads lets Java callers
 * omit currentUserProfile, which defaults to false.
 */
package com.seldezo.ui.profile

import com.seldezo.client.core.events.BaseEvent
import com.seldezo.contacts.Contact
import com.seldezo.contacts.profiles.Profile

class ProfileChangeEvent @JvmOverloads constructor(
    val contact: Contact,
    val oldProfile: Profile?,
    val newProfile: Profile?,
    val currentUserProfile: Boolean = false
) : BaseEvent(164)
