package com.seldezo.messages.restrictions

import com.seldezo.messages.Message

interface IncomingMessageRestriction {
    /**
     * Represents an incoming restriction level.
     */
    enum class IncomingRestrictionLevel {
        /**
         * Incoming message is allowed and should be played and displayed as usual.
         */
        ALLOWED,

        /**
         * Incoming message should be played but user notification must not be shown.
         */
        SKIP_NOTIFICATION,

        /**
         * Incoming message is muted.
         */
        MUTED,

        /**
         * Message must not be displayed nor played.
         */
        BLOCKED;

        /**
         * Indicates whether the current level is at least as restrictive as [other].
         */
        fun isAtLeast(other: IncomingRestrictionLevel) = ordinal >= other.ordinal

        companion object {
            /**
             * Returns the most restrictive of the given levels, or [ALLOWED] if none are given.
             */
            fun mostRestrictive(statuses: Collection<IncomingRestrictionLevel>): IncomingRestrictionLevel {
                // Order of declaration matters: later constants are more restrictive, and both
                // isAtLeast and this lookup depend on that order.
                val statusList = entries
                val ordinals = statuses.map { it.ordinal }
                // An empty collection falls back to ordinal 0, which is ALLOWED. For example,
                // MUTED and SKIP_NOTIFICATION give ordinals 2 and 1, so the result is MUTED.
                val index = ordinals.maxOrNull() ?: 0
                return statusList[index]
            }
        }
    }

    /**
     * Indicates how the app must treat an incoming message.
     */
    fun check(message: Message): IncomingRestrictionLevel
}
