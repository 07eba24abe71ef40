package com.seldezo.config

/**
 * Switches for the main screen's variants. The floating connection status follows its remote
 * key; the created-channel screen is held here and starts off, so a new channel goes to the
 * invite flow.
 */
class FeatureFlags(private val firebaseConfig: FirebaseConfigImpl) {

    @Volatile
    private var channelCreatedScreen = false

    fun useFloatingConnectionStatus(): Boolean = firebaseConfig.isFloatingConnectionStatusEnabled

    fun useChannelCreatedScreen(): Boolean = channelCreatedScreen

    fun setUseChannelCreatedScreen(value: Boolean) {
        channelCreatedScreen = value
    }

    companion object {
        @JvmStatic
        val instance = FeatureFlags(FirebaseConfigImpl.instance)
    }
}
