package com.seldezo.ui.contacts.data

import kotlinx.coroutines.flow.Flow

/**
 * Source of the number of users in the current network.
 */
interface NetworkUserCountSource {
    /**
     * Emits null when the count cannot be determined.
     */
    fun fetchNetworkUserCount(): Flow<Int?>
}
