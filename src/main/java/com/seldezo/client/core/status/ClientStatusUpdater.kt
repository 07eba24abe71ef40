/*
 * Pushes a local status change to the held client, then posts a reconnect; does nothing without a
 * client.
 */
package com.seldezo.client.core.status

import com.seldezo.platform.ClientHolder
import com.seldezo.status.LocalStatusUpdater
import javax.inject.Inject

class ClientStatusUpdater @Inject constructor() : LocalStatusUpdater {
    override fun updateStatus(status: Int, solo: Boolean) {
        ClientHolder.client?.setStatus(status, solo)
        ClientHolder.client?.postReconnect(false, false)
    }
}
