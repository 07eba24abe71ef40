/*
 * Sends a profile with optional large and thumbnail pictures or a delete flag; the outcome goes to
 * events.
 */
package com.seldezo.contacts

import com.seldezo.contacts.profiles.Profile

fun interface NetworkProfileUpdater {
    fun updateProfile(profile: Profile, pictureLarge: ByteArray?, pictureThumb: ByteArray?, deletePicture: Boolean, events: NetworkProfileUpdateEvents)
}
