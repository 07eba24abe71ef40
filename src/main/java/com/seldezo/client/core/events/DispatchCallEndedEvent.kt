package com.seldezo.client.core.events

import com.seldezo.events.DispatchDriverCallEndedEvent
import com.seldezo.plugins.dispatch.DispatchCall
import com.seldezo.plugins.dispatch.DispatchChannel

/**
 * Reports which dispatch call ended on which dispatch channel.
 */
class DispatchCallEndedEvent(override val channel: DispatchChannel, override val call: DispatchCall) : BaseEvent(191), DispatchDriverCallEndedEvent
