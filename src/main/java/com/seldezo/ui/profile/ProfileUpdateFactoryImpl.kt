/*
 * Creates each update request with the injected NetworkCoreEnvironment, passing the profile, both
 * pictures and the delete flag through unchanged.
 */
package com.seldezo.ui.profile

import com.seldezo.client.core.UpdateProfileRequest
import com.seldezo.contacts.profiles.Profile
import com.seldezo.network.NetworkCoreEnvironment
import javax.inject.Inject

class ProfileUpdateFactoryImpl @Inject constructor(
        private val environment: NetworkCoreEnvironment
) : ProfileUpdateFactory {

    override fun createProfileUpdate(
            profile: Profile?,
            pictureLarge: ByteArray?,
            pictureThumb: ByteArray?,
            deletePicture: Boolean
    ): UpdateProfileRequest {
        // A new request on every call; nothing is cached or shared between updates.
        return UpdateProfileRequest(environment, profile, pictureLarge, pictureThumb, deletePicture)
    }

}
