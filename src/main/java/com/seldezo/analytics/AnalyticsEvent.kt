package com.seldezo.analytics

interface AnalyticsEvent {
    companion object {
        /**
         * Each constant sets a single bit: 1, 2, 4, 16, 32 and 64 (1 shl 3, value 8, is not
         * defined). Combine them with or into one Int.
         */
        const val FLAG_BIT_1 = 1 shl 0
        const val FLAG_BIT_2 = 1 shl 1
        const val FLAG_BIT_4 = 1 shl 2
        const val FLAG_BIT_16 = 1 shl 4
        const val FLAG_BIT_32 = 1 shl 5
        const val FLAG_BIT_64 = 1 shl 6

        /**
         * These hooks have empty bodies, so calling them has no effect.
         */
        @JvmStatic
        fun registerFlags() {}

        @JvmStatic
        fun registerDefaults() {}

        @JvmStatic
        fun clearFlags() {}
    }

    val flags: Int
    fun getFlagName(flag: Int): String?
    fun getFlagsLabel(flags: Int): String
    fun hasFlag(flag: Int): Boolean
    val isSendable: Boolean

    // Returns the event's properties for the given flags, or null.
    fun getPropertiesFor(requiredFlags: Int): Map<String, Any?>?

    // Convenience method that calls getPropertiesFor(0)
    // If the implementation of getPropertiesFor() returns null, this returns an empty map
    val properties: Map<String, Any?>
        get() = getPropertiesFor(0) ?: mapOf()

    fun hasProperty(key: String): Boolean
    fun withProperty(key: String, property: Any?): AnalyticsEvent
}
