/*
 * Turns intents and key codes from these handsets into PTT, SOS and channel buttons. When
 * deviceBrand matches IS440 or IS540, PTT and SOS use the device-specific codes; otherwise they
 * use the shared ButtonKeyMap codes. On those two models, handlesKeyBroadcast acts as the press
 * step and isPttKeyBroadcast as the release step. The two share pressTimes and releaseTimes, so a
 * key is accepted once until it is released, and a new press too close to its last release is
 * dropped. Other brands defer both steps to the base class.
 */
package com.seldezo.platform.buttons

import android.content.Intent
import com.seldezo.pttbuttons.HardwareButtonId
import com.seldezo.util.DeviceInfo
import com.seldezo.util.Time
import javax.inject.Inject

class ISafeKeyIdentifier @Inject constructor(
    private val time: Time
) : DefaultHardwareKeyIdentifier() {

    /**
     * Only the down actions are claimed, although getActionCode also maps the up and channel
     * actions.
     */
    override fun handlesAction(action: String, intent: Intent): Boolean {
        return action.equals("android.intent.action.PTT.down", ignoreCase = true) ||
                action.equals("android.intent.action.SOS.down", ignoreCase = true)
    }

    override fun getActionCode(action: String, intent: Intent): Int {
        // Both sides are lowercased, so the case of the incoming action does not matter. For
        // example, "ANDROID.INTENT.ACTION.PTT.UP" on an IS540 gives 1078. Unknown actions give -1.
        return when (action.lowercase()) {
            "android.intent.action.PTT.down".lowercase(), "android.intent.action.PTT.up".lowercase() -> {
                when (DefaultHardwareKeyIdentifier.deviceBrand.lowercase()) {
                    is440Model.lowercase(), is540Model.lowercase() -> pttKeyCode
                    else -> ButtonKeyMap.pttCode
                }
            }
            "android.intent.action.SOS.down".lowercase(), "android.intent.action.SOS.up".lowercase() -> {
                when (DefaultHardwareKeyIdentifier.deviceBrand.lowercase()) {
                    is440Model.lowercase(), is540Model.lowercase() -> sosKeyCode
                    else -> ButtonKeyMap.defaultCode
                }
            }
            "com.ruggear.intent.action.PTT.CHANNEL.next".lowercase() -> nextKeyCode
            "com.ruggear.intent.action.PTT.CHANNEL.prev".lowercase() -> prevKeyCode
            else -> -1
        }
    }

    /**
     * Maps a key code to the time of its accepted press. An absent entry or 0 means the key is not
     * held. releaseTimes keeps the last release time per code for the debounce check.
     */
    private val pressTimes = hashMapOf<Int, Long>()
    private val releaseTimes = hashMapOf<Int, Long>()

    override fun handlesKeyBroadcast(code: Int, isBroadcast: Boolean): Boolean {
        if (!DefaultHardwareKeyIdentifier.deviceBrand.equals(is440Model, ignoreCase = true) && !DefaultHardwareKeyIdentifier.deviceBrand.equals(is540Model, ignoreCase = true)) {
            return super.handlesKeyBroadcast(code, isBroadcast)
        }
        // Channel keys are accepted at once and never tracked, so they are never debounced or
        // blocked as duplicates.
        if (code == nextKeyCode || code == prevKeyCode) {
            return true
        }
        // A second press of a key that is already held is rejected until a release clears it.
        if ((pressTimes[code] ?: 0L) != 0L) {
            return false
        }
        val now = time.currentMillis()
        // A press that comes too soon after the last release of the same key is ignored
        if ((releaseTimes[code] ?: 0L) != 0L && releaseTimes[code]!! + debounceMs > now) {
            return false
        }
        pressTimes[code] = now
        return true
    }

    override fun isPttKey(code: Int): Boolean {
        // This set does not depend on the brand, and it includes the SOS and channel codes.
        return code == ButtonKeyMap.pttCode || code == ButtonKeyMap.defaultCode || code == pttKeyCode
                || code == nextKeyCode || code == prevKeyCode || code == sosKeyCode
    }

    override fun isPttKeyBroadcast(code: Int, isBroadcast: Boolean): Boolean {
        if (!DefaultHardwareKeyIdentifier.deviceBrand.equals(is440Model, ignoreCase = true) && !DefaultHardwareKeyIdentifier.deviceBrand.equals(is540Model, ignoreCase = true)) {
            return super.isPttKeyBroadcast(code, isBroadcast)
        }
        // Channel keys never complete a release here, which matches their untracked press.
        if (code == nextKeyCode || code == prevKeyCode) {
            return false
        }
        // A release with no recorded press is ignored, so a stray up event cannot re-arm the
        // debounce.
        if ((pressTimes[code] ?: 0L) == 0L) {
            return false
        }
        // The release time is stored before the press entry is removed, so the next press of this
        // key is checked against this moment.
        releaseTimes[code] = time.currentMillis()
        pressTimes.remove(code)
        return true
    }

    override fun isAccessoryKey(code: Int): Boolean {
        // On IS440 and IS540 only the SOS code counts as an accessory key; other brands use
        // ButtonKeyMap.defaultCode.
        return when (DefaultHardwareKeyIdentifier.deviceBrand.lowercase()) {
            is440Model.lowercase(), is540Model.lowercase() -> code == sosKeyCode
            else -> code == ButtonKeyMap.defaultCode
        }
    }

    override fun getSubtypeForKey(code: Int): HardwareButtonId? {
        // The subtype depends only on the code and not on the brand.
        return when(code) {
            sosKeyCode -> HardwareButtonId.Sos
            nextKeyCode -> HardwareButtonId.Next
            prevKeyCode -> HardwareButtonId.Previous
            else -> null
        }
    }

    companion object {

        // PTT and Channels
        private const val sosKeyCode = 1079
        private const val pttKeyCode = 1078
        private const val nextKeyCode = 1082
        private const val prevKeyCode = 1083

        // Model names
        private const val is440Model = "IS440"
        private const val is540Model = "IS540"

        private const val debounceMs = 500L

        @JvmStatic
        fun isSafeMobile(): Boolean {
            return DeviceInfo.getManufacturer().equals("isafemobile", ignoreCase = true)
        }
    }
}
