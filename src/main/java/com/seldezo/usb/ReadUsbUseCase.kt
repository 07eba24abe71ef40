/*
 * Defines the callback type that receives USB reading start and stop events.
 */
package com.seldezo.usb

interface ReadUsbUseCase : (ReadUsbUseCase.UsbReadEvent) -> Unit {
    sealed class UsbReadEvent {
        object Started : ReadUsbUseCase.UsbReadEvent()
        object Stopped : ReadUsbUseCase.UsbReadEvent()
    }
}
