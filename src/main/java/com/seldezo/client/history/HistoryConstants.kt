package com.seldezo.client.history

/**
 * Retention values are hours; these sentinels are checked in RetentionPolicy2 before any age is
 * converted to a cutoff time.
 */
object HistoryConstants {
    /**
     * One hour in milliseconds.
     */
    private const val DEFAULT_CHECK_INTERVAL: Long = 3600000L

    /**
     * Value for the history retention setting that retains messages forever.
     */
    const val KEEP_FOREVER = -2

    /**
     * Value for the history retention setting that also turns off the deletion of old messages.
     */
    const val KEEP_DEFAULT = -1

    /**
     * Value for the history retention setting that deletes all messages.
     */
    const val DELETE_IMMEDIATELY = 0
}
