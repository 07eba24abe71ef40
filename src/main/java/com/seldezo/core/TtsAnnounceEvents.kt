package com.seldezo.core

/**
 * This only supports the start and end announce functionality.
 */
interface TtsAnnounceEvents {
    /**
     * The callbacks take no arguments, so implementations cannot tell which announcement started
     * or ended.
     */
    fun onAnnounceStart()
    fun onAnnounceEnd()
}
