/*
 * Pairs each headset type with its server string and maps strings back; any unmatched string,
 * including a differently cased one, becomes NOT_SET.
 */
package com.seldezo.pttbuttons

enum class HeadsetType(val serverName: String) {
    USB_HEADSET("usbHeadset"),
    USB_PTT_HEADSET_LEGACY("usbPttHeadsetLegacy"),
    USB_PTT_HEADSET("usbPttHeadset"),
    NOT_SET("notSet");

    companion object {
        fun fromServerName(serverName: String) = when (serverName) {
            USB_HEADSET.serverName -> USB_HEADSET
            USB_PTT_HEADSET_LEGACY.serverName -> USB_PTT_HEADSET_LEGACY
            USB_PTT_HEADSET.serverName -> USB_PTT_HEADSET
            else -> NOT_SET
        }
    }
}
