/*
 * Identifies the distinct hardware buttons, including two separate PTT keys.
 */
package com.seldezo.pttbuttons

enum class HardwareButtonId {
    Ptt1,
    Ptt2,
    Sos,
    Replay,
    Next,
    Previous,
    ContactSwitchMode,
}
