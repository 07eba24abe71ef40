package com.seldezo.analytics

import com.seldezo.pttbuttons.ActivationSource
import com.seldezo.pttbuttons.PttButton

interface PttErrorAnalytics {
    /**
     * Pairs each ChannelBusyReason with the ActivationSource involved.
     */
    fun trackPttError(error: ChannelBusyReason?, source: ActivationSource?)

    fun trackPttButtonUsed(button: PttButton)
}
