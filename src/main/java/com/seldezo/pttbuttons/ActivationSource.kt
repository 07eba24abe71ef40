/*
 * Enumerates the sources a PTT activation can come from, each with a fixed isEnabled flag. Only
 * the eleven constants from BluetoothSpp through Dellking are enabled, and the other fourteen are
 * off. fromName resolves a constant from its exact name through a map built once.
 */
package com.seldezo.pttbuttons

import kotlin.jvm.JvmStatic

enum class ActivationSource {
    Screen {
        override val isEnabled = false

    },
    Notification {
        override val isEnabled = false
    },
    History {
        override val isEnabled = false
    },
    HomeScreenWidget {
        override val isEnabled = false
    },
    Wearable {
        override val isEnabled = false
    },
    Sdk {
        override val isEnabled = false
    },
    Emergency {
        override val isEnabled = false
    },
    Hardware {
        override val isEnabled = false
    },
    BluetoothSpp {
        override val isEnabled = true
    },
    Usb {
        override val isEnabled = true
    },
    Media {
        override val isEnabled = true
    },
    Headset1 {
        override val isEnabled = true
    },
    Headset2 {
        override val isEnabled = true
    },
    Headset3 {
        override val isEnabled = true
    },
    BluetoothLe {
        override val isEnabled = true
    },
    CodaWheel {
        override val isEnabled = true
    },
    Plantronics {
        override val isEnabled = true
    },
    BlueParrott {
        override val isEnabled = true
    },
    Dellking {
        override val isEnabled = true
    },
    Blacklist {
        override val isEnabled = false
    },
    Vox {
        override val isEnabled = false
    },
    VoiceCommand {
        override val isEnabled = false
    },
    Overlay {
        override val isEnabled = false
    },
    CarMode {
        override val isEnabled = false
    },
    RecentOverlay {
        override val isEnabled = false
    };

    /**
     * Fixed per constant, so turning a source on or off means editing its constant body; there is
     * no runtime state.
     */
    abstract val isEnabled: Boolean

    companion object {
        /**
         * Keys are the exact, case-sensitive constant names, so "Usb" maps to Usb.
         */
        val byName = enumValues<ActivationSource>().associateBy { it.name }

        @JvmStatic
        fun fromName(name: String): ActivationSource? {
            // Returns null for an unknown name or a different casing such as "usb", where valueOf
            // would throw.
            return byName[name]
        }
    }
}
