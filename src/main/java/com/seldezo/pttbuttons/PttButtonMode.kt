/*
 * Enumerates PTT button modes with their integer codes, and fromCode maps a code back to its mode.
 */
package com.seldezo.pttbuttons

import kotlin.jvm.JvmStatic

enum class PttButtonMode {

    NONE { override val code: Int get() = -1 },
    HOLD_TO_TALK { override val code: Int get() = 0 },
    TOGGLE { override val code: Int get() = 1 },
    SPECIAL { override val code: Int get() = 2 },
    DISABLED { override val code: Int get() = 3 };

    abstract val code: Int

    companion object {
        @JvmStatic
        fun fromCode(code: Int): PttButtonMode {
            // Any code matching no mode maps to NONE, so fromCode(7) returns NONE, just as -1
            // does.
            return when (code) {
                HOLD_TO_TALK.code -> HOLD_TO_TALK
                TOGGLE.code -> TOGGLE
                SPECIAL.code -> SPECIAL
                DISABLED.code -> DISABLED
                else -> NONE
            }
        }

    }

}
