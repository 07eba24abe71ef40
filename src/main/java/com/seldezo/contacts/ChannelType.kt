/*
 * Maps each channel type to a string key and a numeric level, and back again. Each constant
 * overrides the abstract key and level with fixed values, from OPEN at level 0 to PROTECTED_PLUS
 * at level 3. The two companion factories reverse those mappings and fall back to OPEN for
 * anything they do not match, so a null or unknown key and an out-of-range code never throw.
 */
package com.seldezo.contacts

enum class ChannelType {
    OPEN {
        override val key: String
            get() = ChannelType.OPEN_KEY

        override val level: Int
            get() = 0
    },
    BROADCAST {
        override val key: String
            get() = ChannelType.BROADCAST_KEY

        override val level: Int
            get() = 1
    },
    PROTECTED {
        override val key: String
            get() = ChannelType.PROTECTED_KEY

        override val level: Int
            get() = 2
    },
    PROTECTED_PLUS {
        override val key: String
            get() = ChannelType.PROTECTED_PLUS_KEY

        override val level: Int
            get() = 3
    };

    abstract val key: String
    abstract val level: Int

    companion object {
        private const val OPEN_KEY = "open"
        private const val BROADCAST_KEY = "broadcast"
        private const val PROTECTED_KEY = "protected"
        private const val PROTECTED_PLUS_KEY = "protected+"

        /**
         * Matching is exact and case-sensitive, so "Open", "" or null all give OPEN; "protected+"
         * gives PROTECTED_PLUS.
         */
        @JvmStatic
        fun fromKey(key: String?): ChannelType =
            when (key) {
                OPEN_KEY -> OPEN
                BROADCAST_KEY -> BROADCAST
                PROTECTED_KEY -> PROTECTED
                PROTECTED_PLUS_KEY -> PROTECTED_PLUS
                else -> OPEN
            }

        /**
         * Codes 0 to 3 equal the level values, so fromCode(t.level) returns t for every constant;
         * -1 or 4 give OPEN.
         */
        @JvmStatic
        fun fromCode(code: Int): ChannelType =
            when (code) {
                0 -> OPEN
                1 -> BROADCAST
                2 -> PROTECTED
                3 -> PROTECTED_PLUS
                else -> OPEN
            }
    }
}
