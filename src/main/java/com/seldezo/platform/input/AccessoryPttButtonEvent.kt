/*
 * Models one accessory push-to-talk event: the button, its action, its hardware subtype and
 * optional Bluetooth LE or classic Bluetooth devices. All constructors funnel into the full one,
 * which is the only place fields are set, so every value is fixed once the event is built. The
 * getters read those stored fields or the LE device's flags.
 */
package com.seldezo.platform.input

import android.bluetooth.BluetoothDevice
import com.seldezo.core.Diagnostics
import com.seldezo.core.bluetooth.BluetoothLeDevice
import com.seldezo.platform.buttons.HardwarePttButton
import com.seldezo.pttbuttons.AccessoryButtonEvent
import com.seldezo.pttbuttons.HardwareButtonId
import com.seldezo.pttbuttons.PttButton
import com.seldezo.pttbuttons.PttButtonAction
import com.seldezo.pttbuttons.PttButtonMode
import dagger.Lazy

/**
 * A raw keycode is shown only through the DummyHardwareButton; keyCode still reports the accessory
 * button number, which is 0 on this path.
 */
class AccessoryPttButtonEvent : AccessoryButtonEvent {
    constructor(
        keycode: Int,
        state: PttButtonAction,
        subtype: HardwareButtonId,
        diagnosticsProvider: Lazy<Diagnostics>,
    ) : this(
        button = DummyHardwareButton(keycode, diagnosticsProvider),
        state = state,
        subtype = subtype
    )

    /**
     * Shorthand with accessory button 0 and no Bluetooth devices.
     */
    constructor(
        button: PttButton,
        state: PttButtonAction,
        subtype: HardwareButtonId,
    ) : this(button, state, subtype, 0, null)

    /**
     * Primary constructor; every other constructor delegates here, which is what lets the vals
     * below be assigned exactly once.
     */
    constructor(
        button: PttButton,
        state: PttButtonAction,
        subtype: HardwareButtonId,
        accessoryButton: Int = 0,
        bleDevice: BluetoothLeDevice? = null,
        bluetoothDevice: BluetoothDevice? = null
    ) {
        this.button = button
        this.state = state
        this.subtype = subtype
        this.accessoryButton = accessoryButton
        this.bluetoothLeDevice = bleDevice
        this.bluetoothDevice = bluetoothDevice
    }

    override val button: PttButton
    override val subtype: HardwareButtonId

    /**
     * Returns the accessory button number, not the keycode of `button`.
     */
    override val keyCode: Int
        get() = accessoryButton

    /**
     * False whenever no LE device was supplied.
     */
    override val isPressed: Boolean
        get() = bluetoothLeDevice?.createBond ?: false

    /**
     * False whenever no LE device was supplied.
     */
    override val isTapped: Boolean
        get() = bluetoothLeDevice?.preferSpp ?: false

    // PttButtonAction for current state.
    override val action: PttButtonAction
        get() = state

    /**
     * Null unless the primary constructor was given an LE device.
     */
    val bluetoothLeDevice: BluetoothLeDevice?

    // PTT Button over regular Bluetooth.
    val bluetoothDevice: BluetoothDevice?

    private val state: PttButtonAction

    private val accessoryButton: Int

    /**
     * Placeholder hardware button built from a keycode alone: the keycode string becomes its
     * second argument, with mode NONE.
     */
    class DummyHardwareButton(keycode: Int, diagnosticsProvider: Lazy<Diagnostics>) :
        HardwarePttButton(
            "dummyHardware",
            keycode.toString(),
            PttButtonMode.NONE,
            true,
            diagnosticsProvider,
        )
}
