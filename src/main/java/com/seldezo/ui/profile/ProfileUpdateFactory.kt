/*
 * Builds the UpdateProfileRequest that NetworkProfileUpdaterImpl starts, from a profile plus
 * optional picture bytes and a delete flag.
 */
package com.seldezo.ui.profile

import com.seldezo.client.core.UpdateProfileRequest
import com.seldezo.contacts.profiles.Profile

interface ProfileUpdateFactory {
    fun createProfileUpdate(
            profile: Profile?,
            pictureLarge: ByteArray?,
            pictureThumb: ByteArray?,
            deletePicture: Boolean
    ): UpdateProfileRequest
}
