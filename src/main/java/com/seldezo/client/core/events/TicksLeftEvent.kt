/*
 * Carries a Long count of remaining ticks.
 */
package com.seldezo.client.core.events

internal class TicksLeftEvent(val ticksLeft: Long) : BaseEvent(151)
