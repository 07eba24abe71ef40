/*
 * Base for monitors that publish a connected flag through connectionFlow and start or stop their
 * event source with its collectors. A collection starting calls start, which seeds connectedState
 * from isConnected; a collection ending with no subscribers left calls stop. Subclasses write
 * connectedState from their callbacks.
 */
package com.seldezo.pttbuttons

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart

abstract class AbstractPttConnectionMonitor : PttConnectionMonitor {

    /**
     * Keeps start from running again for later collectors until stop resets it.
     */
    private var started = false

    val connectedState = MutableStateFlow<Boolean>(false)

    private val connectedFlow = connectedState
        .onStart { startIfSubscribed() }
        .onCompletion { stopIfUnsubscribed() }


    final override val connectionFlow: Flow<Boolean>
        get() = connectedFlow

    open fun start() {
        started = true
        connectedState.value = isConnected()
    }

    open fun stop() {
        started = false
    }

    private fun stopIfUnsubscribed() {
        if (connectedState.subscriptionCount.value <= 0 && started) {
            stop()
        }
    }

    private fun startIfSubscribed() {
        if (started) {
            return
        }
        start()
    }

}
