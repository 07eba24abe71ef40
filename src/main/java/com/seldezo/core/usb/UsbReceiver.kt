/*
 * Maps USB broadcasts onto ReadUsbUseCase: a granted permission or a device attach sends Started,
 * and a detach sends Stopped.
 */
package com.seldezo.core.usb

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.hardware.usb.UsbManager
import com.seldezo.usb.ReadUsbUseCase
import javax.inject.Inject

class UsbReceiver @Inject constructor(
    private val useCase: ReadUsbUseCase
) : BroadcastReceiver() {

    companion object {
        const val ACTION_USB_PERMISSION = "com.seldezo.core.UsbReceiver.ACTION_USB_PERMISSION"
    }

    override fun onReceive(context: Context, intent: Intent?) {
        // A null intent or any other action matches no branch and is ignored.
        when (intent?.action) {
            ACTION_USB_PERMISSION -> {
                // A denied permission, or a missing EXTRA_PERMISSION_GRANTED extra, defaults to
                // false, so no read starts.
                if (intent.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false)) {
                    useCase.invoke(ReadUsbUseCase.UsbReadEvent.Started)
                }
            }

            UsbManager.ACTION_USB_DEVICE_ATTACHED -> {
                useCase.invoke(ReadUsbUseCase.UsbReadEvent.Started)
            }

            UsbManager.ACTION_USB_DEVICE_DETACHED -> {
                useCase.invoke(ReadUsbUseCase.UsbReadEvent.Stopped)
            }
        }
    }
}
