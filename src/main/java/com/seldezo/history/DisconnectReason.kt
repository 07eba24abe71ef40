package com.seldezo.history

enum class DisconnectReason {
    DISCONNECT {
        override val code: Int
            get() = 1
    };

    abstract val code: Int

    companion object {
        @JvmStatic
        fun fromCode(reason: Int): DisconnectReason? {
            // Only code 1 maps back to DISCONNECT. Any other value, including the 0 that toCode
            // gives for null, yields null, so null round-trips.
            return if (reason == DISCONNECT.code) {
                DISCONNECT
            } else null
        }

        /**
         * Converts the disconnect reason to its corresponding code,
         * with null being 0.
         *
         * @param reason The [DisconnectReason] to be converted.
         * @return The code corresponding to the given disconnect reason,
         * or 0 if [reason] is `null`.
         */
        @JvmStatic
        fun toCode(reason: DisconnectReason?): Int {
            return reason?.code ?: 0
        }
    }
}
