/*
 * Describes one accessory button event: its button, action, key code and hardware subtype.
 */
package com.seldezo.pttbuttons

interface AccessoryButtonEvent {
    val isPressed: Boolean
    val isTapped: Boolean
    val button: PttButton
    val action: PttButtonAction
    val keyCode: Int
    val subtype: HardwareButtonId
}
