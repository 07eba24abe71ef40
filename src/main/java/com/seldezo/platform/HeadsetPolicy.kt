/*
 * Base for headset audio routing policies: each subclass names a TransferMode and may override the
 * no-op state and reset hooks. The audio manager is held weakly, so getManager returns null once
 * it is collected, while the headset is held strongly.
 */
package com.seldezo.platform

import com.seldezo.audio.AudioManager
import com.seldezo.core.bluetooth.BluetoothAudio
import com.seldezo.core.bluetooth.BluetoothConnectionState2
import java.lang.ref.WeakReference

abstract class HeadsetPolicy(headset: BluetoothAudio, manager: AudioManager) {

    abstract fun getMode(): TransferMode
    open fun onStateChanged(state: BluetoothConnectionState2, oldState: BluetoothConnectionState2) {}
    open fun onReset() {}

    val managerRef: WeakReference<AudioManager> = WeakReference(manager)

    fun getManager(): AudioManager? = managerRef.get()
    fun getHeadset(): BluetoothAudio = headset

    private val headset: BluetoothAudio = headset
}
