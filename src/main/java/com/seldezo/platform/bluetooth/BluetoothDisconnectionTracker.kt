/*
 * Reports Bluetooth link loss and recovery to analytics under one event name, told apart by its
 * "type" property. The controller is fetched from the provider on every report, not at
 * construction.
 */
package com.seldezo.platform.bluetooth

import com.seldezo.analytics.AnalyticsController
import com.seldezo.analytics.AnalyticsEvents
import javax.inject.Inject
import javax.inject.Provider

class BluetoothDisconnectionTracker @Inject constructor(private val analyticsProvider: Provider<AnalyticsController>) {
    fun reportDisconnection(network: String, type: String) {
        val event = AnalyticsEvents.buildEvent("bluetooth_disconnection_event", "type", type, "network", network)
        analyticsProvider.get().trackEvent(event)
    }

    fun reportReconnection(network: String, disconnectionDuration: Long) {
        val event = AnalyticsEvents.buildEvent("bluetooth_disconnection_event", "type", "reconnected", "network", network)
            .withProperty("disconnection_time", disconnectionDuration)
        analyticsProvider.get().trackEvent(event)
    }
}
