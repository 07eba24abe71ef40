/*
 * Five button actions, reported through AccessoryButtonEvent.action.
 */
package com.seldezo.pttbuttons

enum class PttButtonAction {
    PRESSED, RELEASED, TAPPED, DOUBLE_TAPPED, UNCHANGED
}
