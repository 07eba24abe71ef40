package com.seldezo.events

import com.seldezo.network.ConnectionQuality

interface QualityOfServiceEvent : Event {
    /**
     * Whether the connection is being re-established, reported along with the full
     * ConnectionQuality value.
     */
    fun isReconnecting(): Boolean

    fun getQuality(): ConnectionQuality
}
