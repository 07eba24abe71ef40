/*
 * Adds a "network" property, taken from AnalyticsIdentity.getAccountLabel on the current
 * customization, to events that lack flag 16 and have no network property yet. An empty label adds
 * nothing.
 */
package com.seldezo.analytics

import com.seldezo.core.Customization

class NetworkEventDecorator(private val customizationProvider: () -> Customization) : EventDecorator {

	override fun decorate(event: AnalyticsEvent) {
		if (event.hasFlag(16) || event.properties.containsKey("network")) {
			return
		}
		val network = AnalyticsIdentity.getAccountLabel(customizationProvider())
		if (network.isNotEmpty()) {
			event.withProperty("network", network)
		}
	}
}
