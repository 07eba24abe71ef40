package com.seldezo.ui

import com.seldezo.client.contacts.UserContact
import com.seldezo.client.core.ProfilesRequest
import com.seldezo.client.profiles.UserProfile
import com.seldezo.config.Config
import com.seldezo.contacts.profiles.Profile
import com.seldezo.core.SignInManager
import com.seldezo.core.UiManager
import com.seldezo.network.NetworkCoreEnvironment

abstract class ProfileHelper(
    val user: UserContact,
    val uiManager: UiManager,
    val signInManager: SignInManager,
    val config: Config,
    val networkEnvironment: NetworkCoreEnvironment
) {
    var isSyncing = false
        private set

    val userProfile: UserProfile
    var workingProfile: UserProfile
        private set

    abstract fun getProfile(): Profile?

    abstract fun canSync(): Boolean

    init {
        // Fails if user.profile is null or not a UserProfile, unlike the safe cast in
        // loadWorkingProfile.
        userProfile = user.profile as UserProfile
        workingProfile = userProfile.clone() as UserProfile
    }

    val isUiReady: Boolean
        get() = uiManager.isInForeground

    fun startSync(resultHandler: (ProfileSyncResult) -> Unit, progressHandler: () -> Unit) {
        loadWorkingProfile()
        // loadWorkingProfile runs before the guard, so even a call that returns early refreshes
        // workingProfile from the user's current profile.
        if (isSyncing || user.isBusy || !signInManager.isSignedIn) {
            return
        }

        isSyncing = true
        progressHandler()
        ProfilesRequest(networkEnvironment, user.name, user.account, false)
            .start(networkEnvironment.session.token) { finishSync(resultHandler) }
    }

    private fun finishSync(resultHandler: (ProfileSyncResult) -> Unit) {
        // A completion that arrives while no sync is flagged is dropped, so resultHandler fires at
        // most once per sync started.
        if (!isSyncing) return

        this.isSyncing = false
        loadWorkingProfile()
        resultHandler(ProfileSyncResult.SUCCESS)
    }

    fun applyProfile(profile: Profile) {
        // The target is filled from workingProfile first, then workingProfile is applied to the
        // user.
        profile.copyFrom(workingProfile)
        saveWorkingProfile()
    }

    private fun loadWorkingProfile() {
        getProfile()?.let { user.applyProfile(it) }
        // Falls back to an empty UserProfile when user.profile is null or of another type.
        workingProfile = user.profile?.clone() as? UserProfile ?: UserProfile()
    }

    private fun saveWorkingProfile() {
        user.applyProfile(workingProfile)
    }

    enum class ProfileSyncResult {
        SUCCESS,
        FAILURE
    }
}
