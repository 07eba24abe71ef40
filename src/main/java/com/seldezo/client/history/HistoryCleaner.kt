package com.seldezo.client.history

/**
 * Ages are in hours; the zero and negative values in HistoryConstants act as sentinels, not ages.
 */
interface HistoryCleaner {
    val isEnabled: Boolean

    /**
     * Returns true if there are items in History that are older than [ageInHours].
     */
    fun isOlderThan(ageInHours: Int): Boolean

    /**
     * Deletes history and recents older than [overrideAge] hours if specified, or the configured
     * maximum age if not specified.
     *
     * @param overrideAge History policy to use. If null, uses the configured maximum age instead.
     * @param start If true and retention is not enforced yet, starts the periodic enforcement
     * instead of deleting right away.
     * @return True if items are scheduled to be deleted. False if not.
     */
    fun deleteOld(overrideAge: Int? = null, start: Boolean = true, afterDelete: Runnable? = null): Boolean
}
