package com.seldezo.core

/**
 * Desired main tab for the app.
 */
enum class MainTab {
    TALK,
    USERS,
    HISTORY;

    companion object {
        /**
         * Obtains an integer code for the given tab, or -1 for null.
         */
        @JvmStatic
        fun toCode(value: MainTab?): Int = when (value) {
            // Codes 0 to 2 follow declaration order, and a null tab maps to -1.
            TALK -> 0
            USERS -> 1
            HISTORY -> 2
            else -> -1
        }

        /**
         * Obtains a constant from an integer code. Invalid values are mapped to TALK.
         */
        @JvmStatic
        fun fromCode(value: Int): MainTab {
            // Codes are compared through toCode so they are defined in one place; -1 and any
            // unknown code fall back to TALK.
            return when (value) {
                toCode(USERS) -> USERS
                toCode(HISTORY) -> HISTORY
                else -> TALK
            }
        }
    }
}
