/*
 * Builds the supernode subscribe dialogue as an SnConnectionRequest filled from the shared network
 * environment: account id, auth token, and the server's addresses when offline mode is on.
 */
package com.seldezo.client.core.supernode

import com.seldezo.client.core.SnConnectionRequest
import com.seldezo.network.NetworkCoreEnvironment
import com.seldezo.network.NetworkDialogue
import com.seldezo.network.NetworkSupernodeSubscribeFactory
import javax.inject.Inject

class SupernodeDialogueFactory @Inject constructor(
    private val networkEnvironment: NetworkCoreEnvironment
) : NetworkSupernodeSubscribeFactory {

    override fun createSubscribeCommand(enableOffline: Boolean, useServerKick: Boolean): NetworkDialogue {
        // Offline entries are only passed along when offline mode is requested
        val offlineEntries = if (enableOffline) networkEnvironment.getServer().getAddresses() else null
        // The environment is passed along with values read from it on each call, so every command
        // carries the current credentials.
        return SnConnectionRequest(
            networkEnvironment,
            networkEnvironment.getAccountId(),
            networkEnvironment.getAuthToken(),
            offlineEntries,
            enableOffline,
            useServerKick
        )
    }
}
