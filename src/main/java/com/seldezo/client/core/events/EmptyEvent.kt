package com.seldezo.client.core.events

/** An event that carries no data.  */
class EmptyEvent : BaseEvent(54)
