package com.seldezo.events

import com.seldezo.network.ConnectionQuality

interface QualityOfServiceEvent : Event {
    /**
     * Provides both a Boolean shortcut and the full ConnectionQuality value.
     */
    fun isLowQuality(): Boolean

    fun getQuality(): ConnectionQuality
}
