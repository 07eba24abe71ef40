/*
 * Carries one Boolean flag and no other data or interface.
 */
package com.seldezo.client.core.events

internal class WearablesChangedEvent(val isWearablesChanged: Boolean) : BaseEvent(109)
