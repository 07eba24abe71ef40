/*
 * Asks the currently held client, if any, to reconnect immediately when status resets.
 */
package com.seldezo.client.core.status

import com.seldezo.platform.ClientHolder
import javax.inject.Inject

class ClientStatusResetListener @Inject constructor(): StatusResetListener {
    override fun onStatusReset() {
        ClientHolder.client?.reconnectNow()
    }
}
