/*
 * Ways to bring up SCO audio, each with a short label; StartBluetoothSco is the ranking's
 * fallback.
 */
package com.seldezo.core.bluetooth

enum class BluetoothScoApi {
    StartBluetoothSco {
        override val label: String = "classic"
    },
    StartVoiceRecognition {
        override val label: String = "voice"
    },
    SetCommunicationDevice {
        override val label: String = "comm device"
    };

    abstract val label: String
}
