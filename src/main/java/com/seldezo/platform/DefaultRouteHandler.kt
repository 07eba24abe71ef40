/*
 * Headset policy whose mode is always TransferMode.HQ, keeping the inherited no-op hooks.
 */
package com.seldezo.platform

import com.seldezo.audio.AudioManager
import com.seldezo.core.bluetooth.BluetoothAudio

class DefaultRouteHandler(headset: BluetoothAudio, manager: AudioManager) : HeadsetPolicy(headset, manager) {

    override fun getMode(): TransferMode = TransferMode.HQ
}
