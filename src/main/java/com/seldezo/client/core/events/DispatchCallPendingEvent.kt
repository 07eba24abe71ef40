package com.seldezo.client.core.events

import com.seldezo.events.DispatchDriverCallPendingEvent
import com.seldezo.plugins.dispatch.DispatchCall
import com.seldezo.plugins.dispatch.DispatchChannel

/**
 * Reports which dispatch call is pending on which dispatch channel.
 */
class DispatchCallPendingEvent(override val channel: DispatchChannel, override val call: DispatchCall) : BaseEvent(189), DispatchDriverCallPendingEvent
