/*
 * Sends a keep-alive through the shared client, doing nothing when no client is set.
 */
package com.seldezo.accounts

import com.seldezo.platform.ClientHolder
import javax.inject.Inject

class ActiveAccountStatusSender @Inject constructor() : SendActiveAccountStatusUpdateUseCase {

    override fun invoke() {
        ClientHolder.client?.sendKeepAlive()
    }
}
