package com.seldezo.plugins.dispatch

interface DispatchApiConnection {
    fun disconnectChannel(channel: DispatchChannel)

    /**
     * The completion callback is nullable and defaults to null, for callers that do not need the
     * result.
     */
    fun endCall(
        channel: DispatchChannel,
        call: DispatchCall,
        completionCallback: ((DispatchTakeResult) -> Unit)? = null
    )

    /**
     * reason defaults to null, so callers may leave it out.
     */
    fun endDispatchCall(
        channel: DispatchChannel,
        call: DispatchCall,
        reason: String? = null
    )

    fun startCallToUser(
        channel: DispatchChannel,
        userName: String,
        userDisplayName: String,
        completionCallback: ((DispatchTakeResult) -> Unit)?
    )
}
