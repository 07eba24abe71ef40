/*
 * Implements the pairing analytics events by sending named events with device properties to an
 * `AnalyticsController`. The controller is fetched from the Provider on every call, so it is
 * resolved only when an event actually fires. Most events are `FlaggedAnalyticsEvent`s with
 * chained properties. Pairing failure is instead built through `AnalyticsEvents.buildEvent`.
 * Device selection also records a short category string from `audioDeviceType`.
 */
package com.seldezo.ui.bluetoothpairing.analytics

import com.seldezo.analytics.AnalyticsController
import com.seldezo.analytics.AnalyticsEvents
import com.seldezo.analytics.FlaggedAnalyticsEvent
import com.seldezo.ui.AudioRouteMenuItem
import javax.inject.Inject
import javax.inject.Provider

class PairingAnalyticsReporter @Inject constructor(
    private val analyticsProvider: Provider<AnalyticsController>
) : PairingAnalytics {

    override fun trackMenuOpened() {
        analyticsProvider.get().trackEvent(FlaggedAnalyticsEvent("audiodevice_menu_opened"))
    }

    /**
     * A null `deviceName` is passed through unchanged as the property value.
     */
    override fun trackDeviceSelected(audioMenuItem: AudioRouteMenuItem, deviceName: String?) {
        analyticsProvider.get().trackEvent(
            FlaggedAnalyticsEvent("audiodevice_selected")
                .withProperty("audio_device_name", deviceName)
                .withProperty("audio_device", audioDeviceType(audioMenuItem))
        )
    }

    override fun trackUnpaired(deviceName: String) {
        analyticsProvider.get().trackEvent(
            FlaggedAnalyticsEvent("bluetooth_device_unpaired")
                .withProperty("audio_device_name", deviceName)
        )
    }

    override fun trackPairingFailed(deviceName: String, reason: String) {
        analyticsProvider.get().trackEvent(
            AnalyticsEvents.buildEvent(
                "bluetooth_device_pairing_unsuccessful",
                "audio_device_name", deviceName,
                "failure_reason", reason
            )
        )
    }

    /**
     * `timeToPair` is sent as given; its unit is whatever the caller measured.
     */
    override fun trackPaired(deviceName: String, timeToPair: Long) {
        analyticsProvider.get().trackEvent(
            FlaggedAnalyticsEvent("bluetooth_device_paired")
                .withProperty("audio_device_name", deviceName)
                .withProperty("time_to_pair", timeToPair)
        )
    }

    /**
     * An exhaustive `when` expression with no else branch, so a new `AudioRouteMenuItem` subtype
     * stops compilation until it is mapped here. For example, a Speaker item yields "speaker".
     */
    private fun audioDeviceType(item: AudioRouteMenuItem): String {
        return when (item) {
            is AudioRouteMenuItem.Bluetooth -> "bt_device"
            // `PairNew` is matched by equality rather than type, so it is a single object.
            AudioRouteMenuItem.PairNew -> "pair_new_device"
            is AudioRouteMenuItem.Wearable -> "wearable"
            is AudioRouteMenuItem.Speaker -> "speaker"
            is AudioRouteMenuItem.EarPiece -> "earpiece"
        }
    }
}
