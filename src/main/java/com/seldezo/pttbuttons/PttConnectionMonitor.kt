package com.seldezo.pttbuttons

import kotlinx.coroutines.flow.Flow

/**
 * isConnected() gives the current state, and connectionFlow delivers it as a Flow.
 */
interface PttConnectionMonitor {
    fun isConnected(): Boolean
    val connectionFlow: Flow<Boolean>
}
