package com.seldezo.ui

import com.seldezo.client.contacts.UserContact
import com.seldezo.client.core.ProfilesRequest
import com.seldezo.client.profiles.NetworkProfile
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

    val userProfile: NetworkProfile
    var workingProfile: NetworkProfile
        private set

    abstract fun getProfile(): Profile?

    abstract fun canSync(): Boolean

    init {
        // Fails if user.profile is null or not a NetworkProfile, unlike the safe cast in
        // loadWorkingProfile.
        userProfile = user.profile as NetworkProfile
        workingProfile = userProfile.clone() as NetworkProfile
    }

    val isUiReady: Boolean
        get() = uiManager.isInForeground

    fun startSync(resultHandler: (HelperEvent) -> Unit, progressHandler: () -> Unit) {
        loadWorkingProfile()
        // loadWorkingProfile runs before the guard, so even a call that returns early refreshes
        // workingProfile from the user's current profile.
        if (isSyncing || user.isBusy || !signInManager.isSignedIn()) {
            return
        }

        isSyncing = true
        progressHandler()
        ProfilesRequest(networkEnvironment, user.name, user.type, false)
            .start { finishSync(resultHandler) }
    }

    private fun finishSync(resultHandler: (HelperEvent) -> Unit) {
        // A completion that arrives while no sync is flagged is dropped, so resultHandler fires at
        // most once per sync started.
        if (!isSyncing) return

        this.isSyncing = false
        loadWorkingProfile()
        resultHandler(HelperEvent.SUCCESS)
    }

    fun applyProfile(profile: Profile) {
        // workingProfile is filled from the given profile first, then workingProfile is applied to
        // the user.
        profile.copyTo(workingProfile)
        saveWorkingProfile()
    }

    private fun loadWorkingProfile() {
        getProfile()?.let { user.applyProfile(it) }
        // Falls back to an empty NetworkProfile when user.profile is null or of another type.
        workingProfile = user.profile?.clone() as? NetworkProfile ?: NetworkProfile()
    }

    private fun saveWorkingProfile() {
        user.applyProfile(workingProfile)
    }

    enum class HelperEvent {
        SUCCESS,
        FAILURE
    }
}
