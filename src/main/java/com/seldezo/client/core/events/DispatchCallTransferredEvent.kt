package com.seldezo.client.core.events

import com.seldezo.events.DispatchDriverCallTransferredEvent
import com.seldezo.plugins.dispatch.DispatchCall
import com.seldezo.plugins.dispatch.DispatchChannel

/**
 * Reports which dispatch call was transferred on which dispatch channel.
 */
class DispatchCallTransferredEvent(override val channel: DispatchChannel, override val call: DispatchCall) : BaseEvent(192), DispatchDriverCallTransferredEvent
