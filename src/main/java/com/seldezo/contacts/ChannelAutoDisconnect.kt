package com.seldezo.contacts

/**
 * Disconnects channels that stay idle longer than their auto-disconnect timeout.
 */
interface ChannelAutoDisconnect {
    /**
     * Drops every armed timer.
     */
    fun cancel()

    /**
     * Arms, re-arms or drops the idle timer of one channel after its state or activity changed.
     */
    fun schedule(channel: Channel)
}
