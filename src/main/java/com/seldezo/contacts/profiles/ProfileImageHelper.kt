package com.seldezo.contacts.profiles

import com.seldezo.accounts.AccountProfileImage
import com.seldezo.contacts.Contact

/**
 * A helper for managing a cache of contact and channel profile images, including any
 * needed monogram or presence images.
 */
interface ProfileImageHelper {
    /**
     * Both modes show the UI; only ENABLED shows images. The accessors below expose the
     * constructor flags unchanged, for example MONOGRAMS gives showsUI() true and showsImages()
     * false.
     */
    enum class ProfileImageMode(val showsUi: Boolean, private val showsImages: Boolean) {
        ENABLED(true, true),
        MONOGRAMS(true, false);

        fun showsUI(): Boolean {
            return showsUi
        }

        fun showsImages(): Boolean {
            return showsImages
        }
    }

    /** Subscribes an object to the helper */
    fun subscribe(eventsHandler: ProfileImageHelperEvents ?, imageSizeResource: Int)

    /**
     * Takes the image size directly, where subscribe takes a size resource instead.
     */
    fun subscribeWithSize(eventsHandler: ProfileImageHelperEvents ?, imageSize: Int)

    /** Unsubscribes the current object from the helper */
    fun release()

    /** Creates the profile image of a contact
     *
     * @param contact The contact to use
     *
     * @param lightTheme whether to use "light" or "dark" when generating a
     * monogramImage or status image
     *
     * @param round whether the image should be masked to a circle
     *
     * @param statusSize scale the size of presence icon by this multiplier
     * (for e.g. main toolbar)
     *
     * @param statusExtraSpacing extra spacing required between the presence icon
     * and the PTT icon (for e.g. softPttBar)
     *
     * @return The created image
     **/
    fun createImage(
        contact: Contact,
        lightTheme: Boolean,
        round: Boolean,
        statusSize: Float,
        statusExtraSpacing: Float
    ): AccountProfileImage?

    /** Informs the manager that all images should be redrawn  */
    fun invalidate()

    /** The size in pixels that images are drawn at  */
    val imageSize: Int
}
