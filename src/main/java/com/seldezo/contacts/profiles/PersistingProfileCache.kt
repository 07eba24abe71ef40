package com.seldezo.contacts.profiles

import com.seldezo.util.FileFolder
import com.seldezo.util.Runner
import com.seldezo.util.WaitSignal

/**
 * A profile cache kept in memory and on disk. loadProfile checks memory, then disk, then the
 * network, and blocks until a result comes back. loadProfileAsync reports through
 * ProfileCacheLoadEvents instead and can be cancelled with a WaitSignal. Most parameters are
 * nullable, including the list and the elements given to storeProfiles, so implementations must
 * accept null.
 */
interface PersistingProfileCache {
    /** Synchronously returns a profile from memory, disk, or the network and then caches it, in that order of precedence
     * @param contactName The name of the contact whose profile to return
     * @param network The network to download the profile from
     * @param contactType The type of the profile to return
     * @return The profile
     */
    fun loadProfile(
        contactName: String ?,
        network: String ?,
        contactType: Int
    ): Profile?

    /** Synchronously store a profile in the profile manager's caches
     * @param profile The contact to store
     * @param network The network to fetch the contact from
     */
    fun storeProfile(profile: Profile, network: String?)

    /** Loads the contents of a directory
     * @param dir The folder containing the cached files
     * @param runner A runner object to use when loading
     * @param complete A runnable to run when loading is complete
     */
    fun loadFromDirectory(dir: FileFolder ?, runner: Runner ?, complete: Runnable ?)

    /** Halts any ongoing load operations
     * @param halt A wait that will signal when the load operation should be halted
     */
    fun haltLoading(halt: WaitSignal ?)

    /** Deletes a file
     * @param path The path of the file to delete
     */
    fun deleteFile(path: String ?)

    /** Loads a profile from memory, disk, or the network, caches it and reports it through the events
     * @param contactName The name of the contact whose profile to load
     * @param network The network to download the profile from
     * @param contactType The type of profile to load
     * @param events The object that receives the result of the load
     * @param data Data passed back through the events
     * @param cancel A signal that cancels the load
     */
    fun loadProfileAsync(
        contactName: String?,
        network: String?,
        contactType: Int,
        events: ProfileCacheLoadEvents?,
        data: Any?,
        cancel: WaitSignal?
    )

    /** Stores many contacts in the contact cache
     * @param profiles The profiles to store
     */
    fun storeProfiles(profiles: List<Profile?>?, network: String?)

    /** Removes a specific profile from the disk and memory caches
     * @param profile The profile to remove
     */
    fun removeProfile(profile: Profile?, network: String?)

    /** Determines if the contact cache has been loaded
     * @return Whether the cache has been loaded
     */
    val isLoaded: Boolean
    /** Determines if the contact cache is busy
     * @return Whether the cache is busy
     */
    val isBusy: Boolean
}
