/*
 * Exposes a single key code as a read-only Int.
 */
package com.seldezo.pttbuttons

interface PttButtonKeyCode {
    val keyCode: Int
}
