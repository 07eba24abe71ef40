package com.seldezo.network

/**
 * The network settings the server hands out with the client's locations; the network environment
 * holds the last ones.
 */
class NetworkSettings {
    /**
     * Status updates wait longer on large contact lists.
     */
    @Volatile
    var isTimeoutScalingEnabled: Boolean = false

    /**
     * Takes the values of the settings the server sent last; null (no settings, as after an
     * account switch) brings back the defaults.
     */
    fun update(settings: NetworkSettings?) {
        isTimeoutScalingEnabled = settings?.isTimeoutScalingEnabled ?: false
    }
}
