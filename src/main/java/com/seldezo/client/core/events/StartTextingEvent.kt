/*
 * Carries a single Boolean flag named isStartTexting.
 */
package com.seldezo.client.core.events

internal class StartTextingEvent(val isStartTexting: Boolean) : BaseEvent(149)
