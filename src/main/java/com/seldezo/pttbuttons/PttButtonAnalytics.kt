/*
 * Sends analytics events for starting a PTT button mapping, removing one manually, reporting a
 * mapping result and assigning a contact to a button slot, each through the lazily obtained
 * AnalyticsController. logFinish stamps the current time into startTime, and logButtonResult later
 * reports the milliseconds elapsed since that stamp, so logFinish must run first for the duration
 * to mean anything. If it never ran, startTime stays 0 and the reported duration equals the raw
 * current time.
 */
package com.seldezo.pttbuttons

import com.seldezo.analytics.AnalyticsController
import com.seldezo.analytics.AnalyticsEvents
import com.seldezo.analytics.FlaggedAnalyticsEvent
import com.seldezo.contacts.Contact
import com.seldezo.core.bluetooth.BluetoothLinkType
import com.seldezo.util.Time
import dagger.Lazy
import javax.inject.Inject

/**
 * Handles analytics events for [PttButtonAddRemoveAnalytics]
 * @property time [Time] Current time
 */
class PttButtonAnalytics @Inject constructor(
    private val analyticsControllerProvider: Lazy<AnalyticsController>,
    private val time: Time
) : PttButtonAddRemoveAnalytics {

    override fun logStart() {
        // Tracks a button_click event tagged with SCREEN_NAME and the map_new_ptt_button action,
        // with [+] as the click text.
        analyticsControllerProvider.get().trackEvent(
            AnalyticsEvents.buildEvent("button_click", "screen_name", SCREEN_NAME, "action_type", "map_new_ptt_button")
                .withProperty("click_text", "[+]")
        )
    }

    override fun logCancel() {
        // The method is fixed to manual here, while results reported through logButtonResult pass
        // their own method, such as automatic.
        analyticsControllerProvider.get().trackEvent(
            FlaggedAnalyticsEvent("ptt_button_map_removed")
                .withProperty("method", "manual")
        )
    }

    /**
     * Timestamp in milliseconds, written by logFinish and subtracted in logButtonResult. It is 0
     * until logFinish first runs, and each later logFinish overwrites it.
     */
    private var startTime = 0L
    override fun logFinish() {
        val startTime = time.currentMillis()
        this.startTime = startTime
    }

    /**
     * Log analytics from the result of adding a [button].
     *
     * @param button The button in question.
     * @param success Whether the button was added successfully.
     * @param method Manual or automatic.
     */
    override fun logButtonResult(button: PttButton, success: Boolean, method: String) {
        val type = button.type
        // A link type is derived only for the sources listed. Dellking, CodaWheel and Plantronics
        // all report AT, while BlueParrott, Media, wired and any other sources give null, so
        // bluetooth_device_type is sent as null.
        val bleDeviceType = when (type) {
            ActivationSource.BluetoothLe -> BluetoothLinkType.LE
            ActivationSource.BluetoothSpp -> BluetoothLinkType.SPP
            ActivationSource.Dellking,
            ActivationSource.CodaWheel,
            ActivationSource.Plantronics -> BluetoothLinkType.AT
            else -> null
        }

        // Groups sources by physical connection. Any source outside the Bluetooth and wired groups
        // is reported as OTHER.
        val hardwareConnectionType = when (type) {
            ActivationSource.BluetoothLe,
            ActivationSource.BluetoothSpp,
            ActivationSource.Dellking,
            ActivationSource.CodaWheel,
            ActivationSource.Plantronics,
            ActivationSource.BlueParrott,
            ActivationSource.Media -> "bluetooth"
            ActivationSource.Headset1,
            ActivationSource.Usb,
            ActivationSource.Headset2,
            ActivationSource.Headset3 -> "wired"
            else -> "OTHER"
        }

        // time_to_map_ptt is now minus startTime: startTime 10000 and now 12500 give 2500. A null
        // button name is reported as Unknown.
        analyticsControllerProvider.get().trackEvent(
            FlaggedAnalyticsEvent("ptt_button_map_added")
                .withProperty("method", method)
                .withProperty("audio_accessory", button.name ?: "Unknown")
                .withProperty("success", success)
                .withProperty("hardware_connection_type", hardwareConnectionType)
                .withProperty("time_to_map_ptt", time.currentMillis() - startTime)
                .withProperty("bluetooth_device_type", bleDeviceType?.name)
        )
    }

    /**
     * @param contact Channel or contact.
     * @param contactIndex The index which the channel or contact registers as. Index starts at zero.
     */
    override fun logContactAdded(contact: Contact, contactIndex: Int) {
        val eventTo = if (contact.isChannel()) "channel" else "user"
        // Maps the zero-based index to a slot label: 0 gives primary, 1 secondary and 2 tertiary.
        // Any index of 3 or more, or a negative one, gives other.
        val eventButtonUsed = when (contactIndex) {
            0 -> "primary"
            1 -> "secondary"
            2 -> "tertiary"
            else -> "other"
        }

        analyticsControllerProvider.get().trackEvent(
            FlaggedAnalyticsEvent("ptt_button_default_assigned")
                .withProperty("to", eventTo)
                .withProperty("to_value", contact.getAnalyticsName())
                .withProperty("button_used", eventButtonUsed)
        )
    }

    companion object {
        const val SCREEN_NAME = "SettingsPTTButtons"
    }
}
