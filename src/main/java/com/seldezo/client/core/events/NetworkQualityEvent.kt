/*
 * Carries a ConnectionQuality together with a reconnecting flag, so listeners read both from one
 * QualityOfServiceEvent without a second lookup.
 */
package com.seldezo.client.core.events

import com.seldezo.events.QualityOfServiceEvent
import com.seldezo.network.ConnectionQuality

internal class NetworkQualityEvent(private val state: ConnectionQuality, private val reconnecting: Boolean) : BaseEvent(112), QualityOfServiceEvent {
    override fun getQuality(): ConnectionQuality {
        return state
    }

    override fun isReconnecting(): Boolean {
        return reconnecting
    }
}
