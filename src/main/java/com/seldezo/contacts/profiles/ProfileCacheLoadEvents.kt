package com.seldezo.contacts.profiles

/** Events for listening to loading of profile information */
interface ProfileCacheLoadEvents {
    /** Called when a profile has been completely loaded
     * @param data User data passed in when the load operation started
     * @param name The name of the contact
     * @param type The type of the contact
     * @param profile The loaded profile
     */
    fun onProfileLoaded(
        data: Any?,
        name: String?,
        type: Int,
        profile: Profile
    ) {
        // The default implementation does nothing.
    }

    /** Called when a requested profile could not be loaded
     * @param data User data passed in when the load operation started
     * @param name The name of the contact
     * @param type The type of the contact
     */
    fun onLoadComplete(
        data: Any?,
        name: String?,
        type: Int,
    ) {
        // The default implementation does nothing.
    }
}
