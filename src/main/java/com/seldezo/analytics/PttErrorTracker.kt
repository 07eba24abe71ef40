/*
 * Measures how long after a push-to-talk press a transmission failure is reported, and sends at
 * most one failure event per recorded press. trackPttButtonUsed stores the press time and the
 * button. trackPttError reads and clears them, so it must follow a press to report anything. The
 * event carries the delay, a source name, an accessory description and a failure reason, and when
 * no reason is given it falls back to the phone call state.
 */
package com.seldezo.analytics

import com.seldezo.phonecallstate.PhoneCallStateMonitor
import com.seldezo.platform.buttons.AinaBluetoothLeButton
import com.seldezo.platform.buttons.AtCommandButton
import com.seldezo.platform.buttons.ButtonKeyMap
import com.seldezo.platform.buttons.HardwarePttButton
import com.seldezo.pttbuttons.ActivationSource
import com.seldezo.pttbuttons.ConnectedPttButton
import com.seldezo.pttbuttons.PttButton
import com.seldezo.util.Time
import javax.inject.Inject
import javax.inject.Provider

class PttErrorTracker @Inject constructor(
    private val analyticsProvider: Provider<AnalyticsController>,
    private val time: Time,
    private val callStateMonitor: PhoneCallStateMonitor
) : PttErrorAnalytics {

    /**
     * -1 means no press is pending. Any value of zero or more is the millisecond timestamp of the
     * last press.
     */
    private var lastPressTime = -1L
    private var currentButton: PttButton? = null

    override fun trackPttButtonUsed(pttButton: PttButton?) {
        // A new press overwrites any earlier pending one, so only the most recent press is
        // measured.
        lastPressTime = time.currentMillis()
        currentButton = pttButton
    }

    override fun trackPttError(error: ChannelBusyReason?, pttButtonType: ActivationSource?) {
       // Errors with no pending press are dropped, including a second error after the first one
       // has cleared the state.
       if (lastPressTime < 0L) {
           return
       }
        // Example: a press at 10000 ms and an error at 10350 ms give a ptt_delay of 350.
        val pttDelay = time.currentMillis() - lastPressTime
        val button = currentButton
        // Null for any button that is not a HardwarePttButton, in which case isExtraCode receives
        // a null key code.
        val hardwareButton = button as? HardwarePttButton

        // If ButtonKeyMap counts a hardware button's key code as an extra code, the source is
        // reported as Sdk, overriding the source type the caller passed.
        val sourceType = if (ButtonKeyMap.isExtraCode(hardwareButton?.keyCode)) {
            ActivationSource.Sdk
        } else {
            pttButtonType
        }

        // The state is reset before sending, so the same press cannot be reported twice.
        lastPressTime = -1L
        currentButton = null
        val errorReason = error ?: currentErrorReason()
        analyticsProvider.get().trackEvent(
            InternalAnalyticsEvent(transmissionFailedEvent)
                .withProperty(pttDelayKey, pttDelay)
                .withProperty(sourceKey, sourceType.toSourceName())
                .withProperty(accessoryKey, buttonDescription(button))
                .withProperty(reasonKey, errorReason.analyticsId)
        )
    }

    /**
     * Used only when the caller gives no reason: an active phone call yields OnCall, and anything
     * else yields Other.
     */
    private fun currentErrorReason(): ChannelBusyReason {
        val isInCall = callStateMonitor.isInCall

        if (isInCall) {
            return ChannelBusyReason.OnCall
        }

        return ChannelBusyReason.Other
    }

    private fun buttonDescription(button: PttButton?) : String {
        // Both Aina button types report the same label, other connected buttons report their id,
        // and a null or unknown button reports "[none]". Branches are tested in order, so the
        // first matching type decides the result.
        return when (button) {
            is AinaBluetoothLeButton -> ainaButton
            is AtCommandButton -> ainaButton
            is ConnectedPttButton -> button.id
            else -> "[none]"
        }
    }

    private fun ActivationSource?.toSourceName(): String {
        // A null source is treated as Screen, which has no branch of its own and so ends in the
        // else case as "phone".
        val pttTypeToUse = this ?: ActivationSource.Screen
        return when (pttTypeToUse) {
            ActivationSource.Sdk -> sdkSource
            ActivationSource.HomeScreenWidget -> androidWidgetSource
            // Several distinct sources collapse to one name here and on the next line, so the
            // event cannot tell, for example, Headset1 from Headset3.
            ActivationSource.Media, ActivationSource.Headset1, ActivationSource.Headset2, ActivationSource.Headset3 -> wiredSource
            ActivationSource.BluetoothLe, ActivationSource.CodaWheel, ActivationSource.Plantronics, ActivationSource.BlueParrott, ActivationSource.Wearable, ActivationSource.BluetoothSpp, ActivationSource.Dellking -> bluetoothSource
            ActivationSource.Overlay -> overlaySource
            ActivationSource.RecentOverlay -> recentOverlaySource
            ActivationSource.Vox -> voxSource
            ActivationSource.CarMode -> carModeSource
            ActivationSource.VoiceCommand -> voiceCommandSource
            ActivationSource.History -> historyPttSource
            ActivationSource.Hardware -> deviceButtonSource
            else -> phoneSource
        }
    }

    private companion object {
        const val transmissionFailedEvent = "ptt_button_transmission_failed"
        const val sourceKey = "source"
        const val accessoryKey = "accessory"
        const val reasonKey = "reason"
        const val ainaButton = "aina"
        const val pttDelayKey = "ptt_delay"
        const val sdkSource = "sdk"
        const val androidWidgetSource = "android widget"
        const val wiredSource = "wired"
        const val phoneSource = "phone"
        const val overlaySource = "overlay"
        const val recentOverlaySource = "recent_overlay"
        const val voxSource = "vox"
        const val carModeSource = "car_mode"
        const val voiceCommandSource = "voice_command"
        const val historyPttSource = "history_ptt"
        const val deviceButtonSource = "device_button"
        const val bluetoothSource = "bluetooth"
    }
}
