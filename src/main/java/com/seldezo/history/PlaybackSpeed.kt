/*
 * Defines three playback speeds, each with a raw value, a rate multiplier and a next speed that
 * cycles 1 to 1.25 to 1.5 and back to 1.
 */
package com.seldezo.history

enum class PlaybackSpeed {
    SPEED_1 {
        override val rawValue: Int get() = 0
        override val multiplier: Double get() = 1.0
        override fun nextSpeed(): PlaybackSpeed = SPEED_1_25
    },
    SPEED_1_25 {
        override val rawValue: Int get() = 1
        override val multiplier: Double get() = 1.25
        override fun nextSpeed(): PlaybackSpeed = SPEED_1_5
    },
    SPEED_1_5 {
        override val rawValue: Int get() = 2
        override val multiplier: Double get() = 1.5
        // Wraps back to the normal speed to close the cycle.
        override fun nextSpeed(): PlaybackSpeed = SPEED_1
    }
    ;

    abstract val rawValue: Int
    abstract val multiplier: Double

    abstract fun nextSpeed(): PlaybackSpeed

    companion object {

        @JvmStatic
        fun fromRawValue(rawValue: Int): PlaybackSpeed {
            // Any unmatched raw value falls back to SPEED_1, so 2 gives SPEED_1_5 and 7 gives
            // SPEED_1.
            return when (rawValue) {
                SPEED_1_25.rawValue -> SPEED_1_25
                SPEED_1_5.rawValue -> SPEED_1_5
                else -> SPEED_1
            }
        }
    }
}
