/*
 * Debounces hardware PTT key events on a fixed set of devices. Each accepted press or release
 * records its key code, its time and a state value, and a later event of the same direction for
 * the same key within DEBOUNCE_MS returns IGNORED. Buttons that aren't a HardwarePttButton, and
 * every event on other devices, return NOT_HANDLED without touching the shared state. On legacy
 * manufacturers, foreground releases that didn't arrive as a broadcast are also ignored.
 */
package com.seldezo.platform.input

import android.os.SystemClock
import com.seldezo.client.core.PttButtonBase
import com.seldezo.lifecycle.ForegroundActivityTracker
import com.seldezo.platform.ImageUtils
import com.seldezo.platform.buttons.HardwarePttButton
import com.seldezo.platform.buttons.SonimKeyHandler
import com.seldezo.platform.buttons.TeloButtons
import com.seldezo.pttbuttons.HardwareKeyIdentifier
import com.seldezo.pttbuttons.PttButtonAction
import com.seldezo.util.DeviceInfo
import javax.inject.Inject

/**
 * Decides whether we're allowing a specific event to be processed based on
 * the device manufacturer, foreground state and button debounce interval.
 */
class HardwareButtonGate @Inject constructor(
    private val foregroundTracker: ForegroundActivityTracker
) : ButtonEventHandler {

    private val isForeground: Boolean
        get() = foregroundTracker.isForeground

    /**
     * onPress both stores and checks RELEASED here, while onRelease stores and checks PRESSED, so
     * the value marks which of the two handlers accepted the last event.
     */
    private var lastState = PttButtonAction.RELEASED
    private var lastButtonId = -1
    /**
     * Ignored events don't update these fields, so the window counts from the last accepted event:
     * a press at 1000 ms passes, one at 1300 ms is ignored, and one at 1600 ms passes.
     */
    private var lastEventTime = -1L

    override fun onPress(
        button: PttButtonBase,
        isBroadcast: Boolean,
        keyIdentifier: HardwareKeyIdentifier?
    ): ButtonResult {
        if (button is HardwarePttButton && isSupportedDevice) {
            val currentTime = SystemClock.uptimeMillis()
            if (
                lastState == PttButtonAction.RELEASED
                && lastButtonId == button.keyCode
                && currentTime - lastEventTime < DEBOUNCE_MS
            ) {
                return ButtonResult.IGNORED
            }
            lastEventTime = currentTime
            lastButtonId = button.keyCode
            lastState = PttButtonAction.RELEASED
        }

        return ButtonResult.NOT_HANDLED
    }

    override fun onRelease(
        button: PttButtonBase,
        isBroadcast: Boolean,
        keyIdentifier: HardwareKeyIdentifier?
    ): ButtonResult {
        if (button is HardwarePttButton && isSupportedDevice) {
            val currentTime = SystemClock.uptimeMillis()

            // This check runs before the debounce and records nothing, so these ignored releases
            // leave the stored state as it was.
            if (isLegacyDevice && !isBroadcast && isForeground) {
                return ButtonResult.IGNORED
            }

            if (
                    lastState == PttButtonAction.PRESSED
                    && lastButtonId == button.keyCode
                    && currentTime - lastEventTime < DEBOUNCE_MS
            ) {
                return ButtonResult.IGNORED
            }
            lastEventTime = currentTime
            lastButtonId = button.keyCode
            lastState = PttButtonAction.PRESSED
        }

        return ButtonResult.NOT_HANDLED
    }

    private val BLOCKED_MANUFACTURERS = arrayOf(
        "honeywell",
        "ruggear",
        "droi",
        "crosscall",
        "samsung",
        "spectralink",
        "kyocera",
        "ulefone",
        "zebra technologies"
    )

    private val isLegacyDevice: Boolean
        get() = LEGACY_MANUFACTURERS.contains(ImageUtils.toLowerCaseChars(DeviceInfo.getManufacturer()))

    private val isSupportedDevice: Boolean
        get() {
            // Manufacturer names must match exactly after lowercasing; kyocera and spectralink
            // also appear in LEGACY_MANUFACTURERS.
            return SonimKeyHandler.isSonimDevice() || TeloButtons.isTeloDevice() ||
                    BLOCKED_MANUFACTURERS.contains(DeviceInfo.getManufacturer().lowercase())
        }


    private companion object {
        const val DEBOUNCE_MS = 500L
        private val LEGACY_MANUFACTURERS = arrayOf(
            "kyocera",
            "spectralink"
        )
    }
}
