/*
 * A pair of callbacks for a profile update: success carries the resulting Profile, and failure
 * carries nothing.
 */
package com.seldezo.contacts

import com.seldezo.contacts.profiles.Profile

interface NetworkProfileUpdateEvents {
    fun onProfileUpdated(profile: Profile)
    fun onProfileUpdateFailed()
}
