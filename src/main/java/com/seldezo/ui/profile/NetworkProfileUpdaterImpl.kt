/*
 * Sends a profile change for the user's own profile or a channel and, when the request succeeds,
 * brings local state in line with the reply. updateProfile builds the request through the factory
 * and starts it on the command runner. The callback goes to handleUpdateResult, which copies the
 * returned profile into a fresh local object, reports user properties and then runs the success
 * block. That block updates the picture caches and the status, notifies events and may repaint
 * contacts; failures go to events and the log.
 */
package com.seldezo.ui.profile

import com.seldezo.accounts.Account
import com.seldezo.accounts.Accounts
import com.seldezo.analytics.AnalyticsController
import com.seldezo.client.core.UpdateProfileRequest
import com.seldezo.client.core.analytics.ExperimentsPropertySupplier
import com.seldezo.client.core.events.ContactListEvent2
import com.seldezo.client.core.status.StatusResetListener
import com.seldezo.client.profiles.BaseProfile
import com.seldezo.client.profiles.ChannelSettingsProfile
import com.seldezo.client.profiles.NetworkProfile
import com.seldezo.contacts.ContactList
import com.seldezo.contacts.ContactListProvider
import com.seldezo.contacts.NetworkProfileUpdateEvents
import com.seldezo.contacts.NetworkProfileUpdater
import com.seldezo.contacts.profiles.Profile
import com.seldezo.core.CommandRunner
import com.seldezo.core.Logger
import com.seldezo.core.OnlineStatusController
import com.seldezo.core.UiManager
import com.seldezo.pttbus.PttBus
import javax.inject.Inject
import javax.inject.Provider

class NetworkProfileUpdaterImpl @Inject constructor(
    private val accounts: Accounts,
    private val onlineStateManager: OnlineStatusController,
    private val statusUpdater: StatusResetListener,
    private val pttBus: PttBus,
    private val logger: Logger,
    private val uiManager: UiManager,
    private val contactListProvider: ContactListProvider,
    private val networkProfileUpdateFactory: ProfileUpdateFactory,
    private val commandRunner: CommandRunner,
    private val analytics: Provider<AnalyticsController>
) : NetworkProfileUpdater {
    /**
     * Read anew on every access, so it follows whatever accounts.lastAccount holds at that moment.
     */
    private val currentAccount: Account
        get() = accounts.lastAccount

    /**
     * handleUpdateResult reads this only when the result arrives, so it uses the account current
     * at that time.
     */
    private val currentContactList: ContactList
        get() = contactListProvider.getContactList(currentAccount)

    override fun updateProfile(profile: Profile, pictureLarge: ByteArray?, pictureThumb: ByteArray?, deletePicture: Boolean, events: NetworkProfileUpdateEvents) {
        if (profile == null) {
            events?.onProfileUpdateFailed()
            return
        }

        // A ChannelSettingsProfile marks a channel update; any other Profile is handled as the
        // user's own.
        val channelProfile = profile as? ChannelSettingsProfile
        val channelName = channelProfile?.name
        val isChannel = channelProfile != null
        // Picture caches take the channel flag as 1 or 0
        val result: BaseProfile = if (channelProfile != null) ChannelSettingsProfile() else NetworkProfile()
        // Captured when the update starts, so cache entries are keyed by the phone of the account
        // active then, even if the account changes before the reply.
        val user = currentAccount.phone
        // Runs only when handleUpdateResult sees a successful request, after copyTo.
        val success = fun () {
            // result.name is only filled by copyTo, so this is the server's copy; with no name
            // neither cache is touched.
            val name = result.name
            if (name != null) {
                uiManager.pictureCacheManager.apply {
                    // The thumbnail goes to the primary cache and the large picture to the
                    // secondary one; a supplied picture wins over deletePicture, so passing both
                    // stores rather than removes.
                    when {
                        pictureThumb != null -> storeImage(name, user, isChannel.compareTo(false), result.lastUpdated, pictureThumb)
                        deletePicture -> removeImage(user, name, isChannel.compareTo(false))
                    }
                }
                uiManager.secondaryPictureCacheManager.apply {
                    when {
                        pictureLarge != null -> storeImage(name, user, isChannel.compareTo(false), result.lastUpdated, pictureLarge)
                        deletePicture -> removeImage(user, name, isChannel.compareTo(false))
                    }
                }
            }

            // Notify features that timestamp of current user have changed.
            // Schedule user status message with new timestamp.
            if (channelName == null) {
                // channelName is also null for a channel profile whose name is null, so that case
                // resets the status too.
                logger.info("Updated own profile, sending status with new timestamp")
                statusUpdater.onStatusReset()
            }

            // Notify the UI that profile has changed.
            events?.onProfileUpdated(result)

            // Repaint contacts to update the avatar if the picture changed.
            if (uiManager.profileImageHelperState?.showsImages() == true && (deletePicture || pictureLarge != null || pictureThumb != null)) {
                pttBus.post(ContactListEvent2(true, true, false, onlineStateManager.isThrottled()))
            }
        }

        val profileUpdate = networkProfileUpdateFactory.createProfileUpdate(profile, pictureLarge, pictureThumb, deletePicture)
        profileUpdate.start(commandRunner) {
            handleUpdateResult(profileUpdate, success, result, profile, events)
        }
    }

    private fun handleUpdateResult(profileUpdate: UpdateProfileRequest, successHandler: () -> Unit, result: BaseProfile, profile: Profile?, events: NetworkProfileUpdateEvents?) {
        if (profileUpdate.isSuccessful()) {
            val reportProfile = profileUpdate.profile
            // Must run before successHandler, because the success block reads result.name and
            // result.lastUpdated.
            reportProfile.copyTo(result)
            val experiments = ExperimentsPropertySupplier(result.name.orEmpty(), result, currentContactList)
            analytics.get().trackUserProperties(experiments.getUserProperties())
            successHandler()
        } else {
            events?.onProfileUpdateFailed()
            // A missing error text is logged as an empty reason.
            logSaveFailure(profile, profileUpdate.error ?: "")
        }
    }

    private fun logSaveFailure(profile: Profile?, reason: String) {
        // A null profile counts as a user; any non-null profile that is not a NetworkProfile is
        // logged as a channel.
        val user = profile?.run { this is NetworkProfile } ?: true
        val contact = profile?.name
        logger.warn("Failed to save profile for ${if (user) "user " else "channel "}$contact while doing update_profile ($reason)")
    }
}
