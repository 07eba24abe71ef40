package com.seldezo.contacts.profiles

import com.seldezo.contacts.Contact
import com.seldezo.core.images.ReferencedImage

/**
 * A class for on listening for profile image helper events
 */
interface ProfileImageHelperEvents {
    /**
     * Called when an image has been generated
     * @param image The generated image
     */
    fun onImageReady(image: ReferencedImage, contact: Contact)
}
