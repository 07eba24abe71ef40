package com.seldezo.plugins.dispatch

interface DispatchApiConnection {
    fun loadCalls(channel: DispatchChannel)

    /**
     * The completion callback is nullable and defaults to null, for callers that do not need the
     * result.
     */
    fun takeCall(
        channel: DispatchChannel,
        call: DispatchCall,
        onComplete: ((DispatchTakeResult?) -> Unit)? = null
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
        username: String?,
        displayName: String?,
        onComplete: ((DispatchTakeResult?) -> Unit)?
    )
}
