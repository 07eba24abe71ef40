package com.seldezo.pttbuttons

import android.content.Context
import android.media.AudioDeviceCallback
import android.media.AudioDeviceInfo
import android.media.AudioManager
import android.os.Handler
import android.os.Looper
import com.seldezo.core.ServiceLocator

/**
 * Connection of a wired (jack or USB) headset: connected while the system lists one among its
 * audio devices.
 */
class DefaultPttConnectionMonitor : AbstractPttConnectionMonitor() {

    private val audioManager: AudioManager?
        get() = ServiceLocator.context.getSystemService(Context.AUDIO_SERVICE) as? AudioManager

    private val callback = object : AudioDeviceCallback() {
        override fun onAudioDevicesAdded(addedDevices: Array<out AudioDeviceInfo>?) {
            connectedState.value = isConnected()
        }

        override fun onAudioDevicesRemoved(removedDevices: Array<out AudioDeviceInfo>?) {
            connectedState.value = isConnected()
        }
    }

    override fun start() {
        super.start()
        audioManager?.registerAudioDeviceCallback(callback, Handler(Looper.getMainLooper()))
    }

    override fun stop() {
        super.stop()
        audioManager?.unregisterAudioDeviceCallback(callback)
    }

    override fun isConnected(): Boolean {
        val devices = audioManager?.getDevices(AudioManager.GET_DEVICES_INPUTS or AudioManager.GET_DEVICES_OUTPUTS) ?: return false
        return devices.any { it.type in WIRED_TYPES }
    }

    private companion object {
        val WIRED_TYPES = setOf(
            AudioDeviceInfo.TYPE_WIRED_HEADSET,
            AudioDeviceInfo.TYPE_WIRED_HEADPHONES,
            AudioDeviceInfo.TYPE_USB_HEADSET
        )
    }
}
