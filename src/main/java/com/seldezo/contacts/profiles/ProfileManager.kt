package com.seldezo.contacts.profiles

/** An interface for accessing profiles throughout the app */
interface ProfileManager {
    /** Gets the profile with the given type and name
     * @param name The name of the contact to get the profile for
     * @param network The network to retrieve the profile from
     * @param contactType The type of profile to retrieve
     * @return The retrieved profile
     */
    fun getProfile(
        name: String,
        network: String,
        contactType: Int,
    ): Profile?

    /** Loads a profile. Will use shortcuts from memory or disk caches if possible.
     * @param name The name of the contact
     * @param network The network to fetch the contact from
     * @param contactType The type of contact to fetch
     * @param delay Whether to delay the load
     * @param events Object that fires events about load progress and results
     * @param data Data to assign to the load operation. Used mainly with events
     * @param saveToPermCache Whether the completed profile should be saved in the disk cache
     */
    fun loadProfileWithOptions(
        name: String?,
        network: String?,
        contactType: Int,
        delay: Boolean,
        events: ProfileCacheLoadEvents?,
        data: Any?,
        saveToPermCache: Boolean,
    ): Profile

    val isReady: Boolean

    /** Cleans up in-memory and on-disk caches */
    fun clearCaches()

    /** Called when the ProfileManager needs to close */
    fun close()

    /** Saves a profile */
    fun saveProfile(profile: Profile?, network: String)

    /**
     * Kept apart from clearCaches, whose doc limits it to the in-memory and on-disk caches, and
     * from close, which shuts the manager down.
     */
    fun clear()
}
